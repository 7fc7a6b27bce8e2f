// Stand-in for the AdMob reward (play-services-ads, not available here): the callers read nothing from it.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
