/*
 * Gets the FirebaseAnalytics singleton and turns collection on. It then lets AnalyticsTracker set
 * user properties on it and has InstanceIdSaver fetch the instance id. The same instance is
 * returned, and AppState stores it.
 */
package app.startup

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics.InstanceIdSaver
import com.google.firebase.analytics.FirebaseAnalytics

internal class FirebaseAnalyticsInitializer(private val context: Context) {
    fun initFirebaseAnalytics(): FirebaseAnalytics {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        val analyticsTracker: AnalyticsTracker = AnalyticsTracker
        analyticsTracker.setUserProperties(firebaseAnalytics)

        InstanceIdSaver(firebaseAnalytics).fetchInstanceId()
        return firebaseAnalytics
    }
}
