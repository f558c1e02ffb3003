package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/*
 * Stand-in for Google's User Messaging Platform (consent, not served). The consent service
 * can't be reached here: the consent-info update and the form load fail with a FormError, the
 * status stays UNKNOWN and ads may not be requested.
 */
public final class UserMessagingPlatform {
    /** The error of a consent service that can't be reached. */
    public static final int ERROR_INTERNET = 2;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT_INFORMATION;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        FormError error = new FormError(ERROR_INTERNET, "The consent form is not available");
        new Handler(Looper.getMainLooper()).post(() -> onFailure.onConsentFormLoadFailure(error));
    }
}
