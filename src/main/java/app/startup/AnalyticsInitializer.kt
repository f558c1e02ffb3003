/*
 * Starts the app's third-party analytics trackers during startup. CleverTap and AppsFlyer are set
 * up on every call. UXCam and the tracker in the last block depend on remote config booleans, and
 * the code uses whatever RemoteConfigProvider returns at call time.
 */
package app.startup

import android.app.Application
import app.analytics2.AnalyticsTracker
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.tracking.appsflyer.AppsFlyerTracker
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEventTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker

internal class AnalyticsInitializer(private val application: Application) {
    fun initAnalytics() {
        CleverTapEventTracker.instance.initialize(application)
        // AppsFlyer Initialization
        AppsFlyerTracker.initialize(application, false)
        // UXCam, only when enabled by remote config
        if (RemoteConfigProvider.getBooleanConfig("uxcam_enabled")) {
            UxCamTracker.start()
            // identifyCustomer runs only after start, and only when uxcam_enabled is true.
            UxCamTracker.identifyCustomer()
        }
        // Clarity, only when enabled by remote config
        if (RemoteConfigProvider.getBooleanConfig("clarity_enabled")) {
            val analyticsTracker: AnalyticsTracker = AnalyticsTracker
            analyticsTracker.start(application)
            analyticsTracker.stop()
        }
    }
}
