// Stand-in for the AdMob interstitial (play-services-ads, not available here): loads always succeed (posted); loads and shows are recorded (no content callback is set by the app).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {

    /** Test record: ad unit ids loaded and shown, in order. */
    public static final List<String> loads = new ArrayList<>();
    public static final List<String> shows = new ArrayList<>();

    private final String adUnitId;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Context and request are ignored; AdMob uses both to load.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        loads.add(adUnitId);
        InterstitialAd ad = new InterstitialAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    /** An ad is shown once; showing it again does nothing. */
    public void show(Activity activity) {
        if (!shown) {
            shown = true;
            shows.add(adUnitId);
        }
    }

    /** Test hook: forget the recorded loads and shows. */
    public static void reset() {
        loads.clear();
        shows.clear();
    }
}
