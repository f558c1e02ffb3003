package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/*
 * Stand-in for the Google Mobile Ads SDK (AdMob / Ad Manager, not served). No ad server can be
 * reached here: MobileAds initializes with no adapters, and every banner or native-ad request
 * fails (on the main thread) with LoadAdError NO_FILL, "Ads are not available". No ad is ever
 * shown.
 */
public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private View headlineView;
    private View bodyView;
    private View iconView;
    private View callToActionView;
    private AdChoicesView adChoicesView;
    private MediaView mediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setAdChoicesView(AdChoicesView view) {
        this.adChoicesView = view;
    }

    public void setMediaView(MediaView view) {
        this.mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }
}
