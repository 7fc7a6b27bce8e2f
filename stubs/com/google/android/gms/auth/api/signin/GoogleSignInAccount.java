// Stand-in for a signed-in Google account (play-services-auth, not available here): read from the result the account screen returns.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

public class GoogleSignInAccount {

    static final String EXTRA_EMAIL = "googleSignInAccount.email";
    static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";
    static final String EXTRA_PHOTO_URL = "googleSignInAccount.photoUrl";

    private final String email;
    private final String idToken;
    private final String photoUrl;

    GoogleSignInAccount(String email, String idToken, String photoUrl) {
        this.email = email;
        this.idToken = idToken;
        this.photoUrl = photoUrl;
    }

    /** The result Intent the account screen returns when the user picks this account (for tests). */
    public static Intent resultIntent(String email, String idToken, String photoUrl) {
        return new Intent().putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_ID_TOKEN, idToken)
                .putExtra(EXTRA_PHOTO_URL, photoUrl);
    }

    public String getEmail() {
        return email;
    }

    /**
     * Not checked against requestIdToken; Google Sign-In then gives null.
     */
    public String getIdToken() {
        return idToken;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
