// Stand-in for the AdMob banner (play-services-ads, not available here): an empty FrameLayout that counts its loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private int loads;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counted only; AdMob fetches an ad.
     */
    public void loadAd(AdRequest adRequest) {
        loads++;
    }

    /** Test hook: how many times an ad was requested. */
    public int getLoadCount() {
        return loads;
    }
}
