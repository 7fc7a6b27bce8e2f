// Stand-in for Google Sign-In (play-services-auth, not available here): the account-screen Intent and the reading of its result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    public static final String EXTRA_REQUEST_EMAIL = "requestEmail";

    /** Intent for the account screen, carrying what the client's sign-in options ask for. */
    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getOptions(Auth.GOOGLE_SIGN_IN_API);
        if (options == null) {
            throw new IllegalStateException("GoogleApiClient built without Auth.GOOGLE_SIGN_IN_API");
        }
        return new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms")
                .putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId)
                .putExtra(EXTRA_REQUEST_EMAIL, options.email);
    }

    /** Reads the account the account screen returned; no Intent or no account in it: a failed result. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || (data.getStringExtra(GoogleSignInAccount.EXTRA_EMAIL) == null
                && data.getStringExtra(GoogleSignInAccount.EXTRA_ID_TOKEN) == null)) {
            return new GoogleSignInResult(null);
        }
        // Email comes back even without requestEmail; Google Sign-In then gives null.
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(GoogleSignInAccount.EXTRA_EMAIL),
                data.getStringExtra(GoogleSignInAccount.EXTRA_ID_TOKEN),
                data.getStringExtra(GoogleSignInAccount.EXTRA_PHOTO_URL)));
    }
}
