package me.com.bravono.utils

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingLauncherTest {

    @Test
    fun expiredSessionReplacesTheTaskWithOnboarding() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        OnboardingLauncher.start(app, true, "enterOtp")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("me.com.bravono.v3.onboarding.ui.OnboardingActivity", intent.component?.className)
        assertEquals("enterOtp", intent.getStringExtra("startDestination"))
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
    }

    @Test
    fun activityCallerGetsTheResultUnderItsRequestCode() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        OnboardingLauncher.start(activity = activity, isRequestCode = true, requestCode = 44)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(44, started.requestCode)
        assertTrue(started.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK == 0)
    }
}
