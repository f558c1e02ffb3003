/*
 * Tracks how many activities are started and which one is current, to answer foreground, chat and
 * ride-request queries. Nothing changes until registerCallbacks has added this object to the
 * application. Each start counts up and moves current into previous; each stop counts down and
 * clears current only if it is the one stopping. When the started activity's hash differs from the
 * last handled one, it may renew the capture flow id and reports an event when the screen left was
 * SubscriptionActivity.
 */
package me.com.bravono.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.network.CaptureSession
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v2.ui.chat.ChatV2Activity
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity

class ActivityLifecycleTracker(
    private val application: Application
) : Application.ActivityLifecycleCallbacks {

    /**
     * Above zero while at least one started activity has not yet stopped.
     */
    private var startedCount = 0
    private var currentActivity: Activity? = null
    private var previousActivity: Activity? = null
    /**
     * Hash of the last activity whose start ran the side effects below.
     */
    private var lastActivityHash: Int? = null

    fun isInForeground(): Boolean = startedCount > 0

    fun isChatActive(): Boolean = currentActivity is ChatV2Activity

    fun isRideRequestActive(): Boolean = currentActivity is RideRequestFlowActivity

    fun registerCallbacks() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        previousActivity = currentActivity
        currentActivity = activity

        // The same instance starting again, for example after the app returns from the background,
        // has the same hash, so it skips flow renewal and tracking.
        val newHash = activity.hashCode()
        if (lastActivityHash == null || newHash != lastActivityHash) {
            lastActivityHash = newHash

            if (activity is RideRequestFlowActivity) {
                    if (activity.shouldRenewFlowId()) {
                        CaptureSession.renewFlowId()
                    }
                }

            // A new activity starts before the old one stops, so previous is the screen being left
            // here.
            trackSubscriptionScreen(previousActivity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    /**
     * Reports only when the activity left is SubscriptionActivity. The version param is "New" when
     * the remote flag passenger_dashboard_revamp is true, otherwise "Old".
     */
    private fun trackSubscriptionScreen(previousActivity: Activity?) {
        previousActivity?.let { prev ->
            when (prev) {
                is SubscriptionActivity -> {
                    EventTracker.trackEvent(
                        eventName = CleverTapKeys.EventNames.subscriptionScreenEvent(),
                        params = TrackingEvent(
                            screenName = "subscription_screen",
                            eventSource = "HomescreenDashboard",
                            subscriptionScreenPreviousVersion = if (RemoteConfigProvider.getBooleanConfig("passenger_dashboard_revamp")) {
                                "New"
                            } else {
                                "Old"
                            }
                        )
                    )
                }
            }
        }
    }
}
