/*
 * Bridges Firebase Cloud Messaging callbacks into the app. Incoming message data goes to
 * PushNotificationHandler along with both contexts, and each new token is saved in AppPreferences
 * before being forwarded to the default CleverTap instance.
 */
package me.com.bravono.infrastructure.service.google

import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import me.com.bravono.infrastructure.preferences.AppPreferences

class MyFcmListenerService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        PushNotificationHandler.handlePushMessage(message.data, applicationContext, application)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppPreferences.setRegistrationId(token)
        // Pass the token to clever tap.
        val cleverTapAPI = CleverTapAPI.getDefaultInstance(applicationContext)
        cleverTapAPI?.pushFcmRegistrationId(token, true)
    }
}
