package com.google.android.ump;

import android.app.Activity;

/*
 * Stand-in for Google's User Messaging Platform (consent, not served). The consent service
 * can't be reached here: the consent-info update and the form load fail with a FormError, the
 * status stays UNKNOWN and ads may not be requested.
 */
public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
