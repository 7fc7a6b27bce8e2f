// Stand-in for the Facebook SDK entry point (not available here): nothing to initialise; the login screen's request code.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static final int CALLBACK_REQUEST_CODE_OFFSET = 0xface;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }

    public static int getCallbackRequestCodeOffset() {
        return CALLBACK_REQUEST_CODE_OFFSET;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
