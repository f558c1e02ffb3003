package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/*
 * Stand-in for the Google Mobile Ads SDK (AdMob / Ad Manager, not served). No ad server can be
 * reached here: MobileAds initializes with no adapters, and every banner or native-ad request
 * fails (on the main thread) with LoadAdError NO_FILL, "Ads are not available". No ad is ever
 * shown.
 */
public class NativeAdOptions {
    private final int mediaAspectRatio;
    private final int adChoicesPlacement;
    private final boolean requestMultipleImages;
    private final boolean requestCustomMuteThisAd;
    private final VideoOptions videoOptions;

    private NativeAdOptions(Builder builder) {
        this.mediaAspectRatio = builder.mediaAspectRatio;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.requestMultipleImages = builder.requestMultipleImages;
        this.requestCustomMuteThisAd = builder.requestCustomMuteThisAd;
        this.videoOptions = builder.videoOptions;
    }

    public static class Builder {
        private int mediaAspectRatio;
        private int adChoicesPlacement;
        private boolean requestMultipleImages;
        private boolean requestCustomMuteThisAd;
        private VideoOptions videoOptions;

        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            this.mediaAspectRatio = mediaAspectRatio;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public Builder setRequestCustomMuteThisAd(boolean requestCustomMuteThisAd) {
            this.requestCustomMuteThisAd = requestCustomMuteThisAd;
            return this;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
