/*
 * Saves the Firebase Analytics app instance id to AppPreferences when the asynchronous lookup
 * succeeds, and prints the stack trace if it fails.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import me.com.bravono.infrastructure.preferences.AppPreferences

class InstanceIdSaver(private val firebaseAnalytics: FirebaseAnalytics) {

    fun fetchInstanceId() {
        val task = firebaseAnalytics.appInstanceId
        task.addOnSuccessListener(::saveIfPresent).addOnFailureListener(::logException)
    }

    private fun saveIfPresent(id: String?) {
        // A null or empty id leaves any previously stored id unchanged.
        if (!id.isNullOrEmpty()) {
            saveInstanceId(id)
        }
    }

    private fun saveInstanceId(id: String) {
        AppPreferences.setAppInstanceId(id)
    }

    private fun logException(e: Exception) {
        e.printStackTrace()
    }
}
