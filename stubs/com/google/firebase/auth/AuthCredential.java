// Stand-in for Firebase Auth (not available here): a provider token; the same provider + token give the same uid.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AuthCredential {

    private final String proveedor;
    private final String token;

    AuthCredential(String proveedor, String token) {
        this.proveedor = proveedor;
        this.token = token;
    }

    String uid() {
        return UUID.nameUUIDFromBytes((proveedor + ":" + token).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
