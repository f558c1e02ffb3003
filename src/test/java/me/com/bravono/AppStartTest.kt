package me.com.bravono

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.onboarding.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app starts as a user starts it: its own Application, then the launcher activity. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsFromItsApplicationAndLauncher() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is EasyApp)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        // The system's part of binding: the location service, created as the OS would, answers binds.
        val service = Robolectric.buildService(LocationTrackingService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationTrackingService::class.java),
            service.onBind(Intent(app, LocationTrackingService::class.java)),
        )

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The application's start ran to its end (the device id is its last step), and the
        // launcher screen is up, waiting for the area and the remote config.
        assertTrue((app as EasyApp).getImei().isNotEmpty())
        assertEquals(Lifecycle.State.RESUMED, splash.lifecycle.currentState)
    }
}
