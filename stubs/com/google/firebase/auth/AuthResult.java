// Stand-in for Firebase Auth (not available here): result type of the sign-in Tasks (no member is used).
package com.google.firebase.auth;

public interface AuthResult {
}
