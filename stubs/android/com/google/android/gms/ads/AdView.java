package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/*
 * Stand-in for the Google Mobile Ads SDK (AdMob / Ad Manager, not served). No ad server can be
 * reached here: MobileAds initializes with no adapters, and every banner or native-ad request
 * fails (on the main thread) with LoadAdError NO_FILL, "Ads are not available". No ad is ever
 * shown.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(LoadAdError.notAvailable()));
        }
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
