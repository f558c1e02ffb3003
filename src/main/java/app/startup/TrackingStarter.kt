package app.startup

import android.content.Context
import com.norvevik.XmsUtils
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.service.tracking.InstallReferrerTracker

internal class TrackingStarter(private val context: Context) {
    fun startTracking() {
        val isGms = XmsUtils.isGmsAvailable(context)
        // The referrer connection starts only on devices with GMS, and only while the
        // install-referrer flag is not yet set.
        val isReferrerCalled = AppPreferences.isInstallReferrerCalled()
        // Check if GMS is available
        if (isGms && !isReferrerCalled) {
            // Create an instance of the InstallReferrerTracker class
            val installReferrerTracker = InstallReferrerTracker()
            // Call the startReferrerConnection() method
            installReferrerTracker.startReferrerConnection(context)
        }
    }
}
