// Stand-in for the Facebook LoginManager (not available here): starts the login screen; its result Intent (token + profile) makes the token current and is reported, posted to the main looper.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_TOKEN = "facebookLogin.token";
    static final String EXTRA_PROFILE = "facebookLogin.profile";

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /** The result Intent the login screen returns with {@code RESULT_OK} for this user (for tests); profile: Graph /me JSON, "id" required. */
    public static Intent resultIntent(String token, JSONObject profile) {
        return new Intent().putExtra(EXTRA_TOKEN, token).putExtra(EXTRA_PROFILE, profile.toString());
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Registry) callbackManager).registerCallback(FacebookSdk.getCallbackRequestCodeOffset(),
                (resultCode, data) -> {
                    // In this stub, any non-OK result, and any OK result whose token or profile is
                    // missing or unreadable, ends in onCancel; the real Facebook SDK reports
                    // failures through onError.
                    AccessToken accessToken = resultCode == Activity.RESULT_OK ? readToken(data) : null;
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (accessToken == null) {
                            callback.onCancel();
                        } else {
                            AccessToken.setCurrentAccessToken(accessToken);
                            callback.onSuccess(new LoginResult(accessToken));
                        }
                    });
                    return true;
                });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions)),
                FacebookSdk.getCallbackRequestCodeOffset());
    }

    private static AccessToken readToken(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_TOKEN) == null || data.getStringExtra(EXTRA_PROFILE) == null) {
            return null;
        }
        try {
            return new AccessToken(data.getStringExtra(EXTRA_TOKEN), new JSONObject(data.getStringExtra(EXTRA_PROFILE)));
        } catch (JSONException e) {
            return null;
        }
    }
}
