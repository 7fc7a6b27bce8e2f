// Stand-in for the Shephertz App42 PaaS SDK (not available here): Facebook links kept in memory.
package com.shephertz.app42.paas.sdk.android.social;

import java.util.HashMap;
import java.util.Map;

public class SocialService {

    private static final Map<String, String> enlaces = new HashMap<>();

    public static void reset() {
        enlaces.clear();
    }

    public void linkUserFacebookAccount(String userName, String accessToken) {
        enlaces.put(userName, accessToken);
    }
}
