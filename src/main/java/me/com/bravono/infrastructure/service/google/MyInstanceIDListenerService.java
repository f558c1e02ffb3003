/*
 * Handles FCM token refreshes. Each new token is stored in AppPreferences2 and its sync and
 * refresh markers are updated. The token is then passed to CleverTap when a default CleverTap
 * instance exists.
 */
package me.com.bravono.infrastructure.service.google;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.messaging.FirebaseMessagingService;

import me.com.bravono.infrastructure.preferences.AppPreferences2;

/**
 * Receives refreshed FCM tokens, stores them and registers them with CleverTap.
 */
public class MyInstanceIDListenerService extends FirebaseMessagingService {

    private static final String TAG = "MyInstanceIDListener";

    @Override
    public void onNewToken(String regId) {
        super.onNewToken(regId);

        AppPreferences2.setPushToken(regId);
        AppPreferences2.resetPushTokenSync();
        AppPreferences2.markPushTokenRefreshed();

        CleverTapAPI clevertapDefaultInstance = CleverTapAPI.getDefaultInstance(getApplicationContext());
        // getDefaultInstance may return null; in that case the registration is skipped.
        if (clevertapDefaultInstance != null) {
            clevertapDefaultInstance.pushFcmRegistrationId(regId, true);
        }
    }
}
