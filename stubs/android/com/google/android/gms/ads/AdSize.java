package com.google.android.gms.ads;

import android.content.Context;

/*
 * Stand-in for the Google Mobile Ads SDK (AdMob / Ad Manager, not served). No ad server can be
 * reached here: MobileAds initializes with no adapters, and every banner or native-ad request
 * fails (on the main thread) with LoadAdError NO_FILL, "Ads are not available". No ad is ever
 * shown.
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored banner as wide as asked (dp), its height a sixth of the width kept within the
     * usual banner heights of 50 to 90 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
