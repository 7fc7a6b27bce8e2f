// Stand-in for the Shephertz App42 PaaS SDK (not available here): builds the services; their data is kept in memory.
package com.shephertz.app42.paas.sdk.android;

import android.content.Context;

import com.shephertz.app42.paas.sdk.android.social.SocialService;
import com.shephertz.app42.paas.sdk.android.timer.TimerService;
import com.shephertz.app42.paas.sdk.android.user.UserService;

public class App42API {

    /**
     * Keys ignored here; App42 stores them for later requests.
     */
    public static void initialize(Context context, String apiKey, String secretKey) {
    }

    public static TimerService buildTimerService() {
        return new TimerService();
    }

    public static UserService buildUserService() {
        return new UserService();
    }

    public static SocialService buildSocialService() {
        return new SocialService();
    }

    /** Test hook: forgets every user, timer and linked account. */
    public static void reset() {
        TimerService.reset();
        UserService.reset();
        SocialService.reset();
    }
}
