package com.google.android.gms.ads;

/*
 * Stand-in for the Google Mobile Ads SDK (AdMob / Ad Manager, not served). No ad server can be
 * reached here: MobileAds initializes with no adapters, and every banner or native-ad request
 * fails (on the main thread) with LoadAdError NO_FILL, "Ads are not available". No ad is ever
 * shown.
 */
public class LoadAdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    static LoadAdError notAvailable() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "Ads are not available");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
