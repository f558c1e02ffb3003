package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/*
 * Stand-in for Google's User Messaging Platform (consent, not served). The consent service
 * can't be reached here: the consent-info update and the form load fail with a FormError, the
 * status stays UNKNOWN and ads may not be requested.
 */
public class ConsentInformation {
    /** The consent states. */
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        FormError error = new FormError(UserMessagingPlatform.ERROR_INTERNET, "The consent service is not available");
        new Handler(Looper.getMainLooper()).post(() -> onFailure.onConsentInfoUpdateFailure(error));
    }

    public boolean canRequestAds() {
        return false;
    }

    public int getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }
}
