// Stand-in for the AdMob rewarded ad (play-services-ads, not available here): used only as a field type.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAd {
}
