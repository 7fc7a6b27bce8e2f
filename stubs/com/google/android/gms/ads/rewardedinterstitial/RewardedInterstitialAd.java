// Stand-in for the AdMob rewarded interstitial (play-services-ads, not available here): loads always succeed (posted); show posts showed, the reward, then dismissed; loads and shows are recorded.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.List;

public class RewardedInterstitialAd {

    /** Test record: ad unit ids loaded and shown, in order. */
    public static final List<String> loads = new ArrayList<>();
    public static final List<String> shows = new ArrayList<>();

    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback loadCallback) {
        loads.add(adUnitId);
        RewardedInterstitialAd ad = new RewardedInterstitialAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (shown) {
            main.post(() -> { if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown.")); });
            return;
        }
        shown = true;
        shows.add(adUnitId);
        main.post(() -> { if (callback != null) callback.onAdShowedFullScreenContent(); });
        main.post(() -> listener.onUserEarnedReward(new RewardItem()));
        main.post(() -> { if (callback != null) callback.onAdDismissedFullScreenContent(); });
    }

    /** Test hook: forget the recorded loads and shows. */
    public static void reset() {
        loads.clear();
        shows.clear();
    }
}
