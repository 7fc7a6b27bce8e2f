// Stand-in for the AdMob load error (play-services-ads, not available here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
