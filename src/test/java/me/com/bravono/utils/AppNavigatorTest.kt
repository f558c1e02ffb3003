package me.com.bravono.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign in opens onboarding by class name; an expired session replaces the task or asks for a result. */
@RunWith(RobolectricTestRunner::class)
class AppNavigatorTest {

    private val onboarding = "me.com.bravono.v3.onboarding.ui.OnboardingActivity"

    @Test
    fun sessionInvalidLoginIsStartedForResultWithItsExtras() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val extras = Bundle().apply { putBoolean("sessionInvalid", true) }

        AppNavigator.navigateToLogin(activity, true, extras, true, 1)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(onboarding, started.intent.component?.className)
        assertEquals(1, started.requestCode)
        assertTrue(started.intent.getBooleanExtra("sessionInvalid", false))
    }

    @Test
    fun newTaskLoginClearsTheTask() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        AppNavigator.navigateToLogin(context = activity, isNewTask = true, requestCode = 5)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(onboarding, intent.component?.className)
        assertEquals(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
