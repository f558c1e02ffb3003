/*
 * Asks Firebase Analytics for the app instance ID and stores it in AppPreferences once the task
 * succeeds. Null or empty IDs are ignored, and a failure only prints its stack trace.
 */
package me.com.bravono.infrastructure.firebase

import com.google.firebase.analytics.FirebaseAnalytics
import me.com.bravono.infrastructure.preferences.AppPreferences

class FirebaseAnalyticsHelper(private val firebaseAnalytics: FirebaseAnalytics) {

    /**
     * Returns at once, and saving happens later in the task's callback.
     */
    fun fetchAndSaveAppInstanceId() {
        firebaseAnalytics.appInstanceId.addOnSuccessListener { instanceId ->
            if (!instanceId.isNullOrEmpty()) {
                saveToPreferences(instanceId)
            }
        }.addOnFailureListener { exception ->
            exception.printStackTrace()
        }
    }

    private fun saveToPreferences(instanceId: String) {
        AppPreferences.setAppInstanceId(instanceId)
    }
}
