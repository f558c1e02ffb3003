package me.com.bravono.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens onboarding (sign in / sign up). With clearTask the onboarding screen replaces the whole task,
 * as after a logout or an expired session; with isRequestCode an activity caller gets the result
 * back under requestCode.
 */
object OnboardingLauncher {

    // Named, not referenced, so callers of the launcher don't depend on the onboarding screen.
    private const val ONBOARDING_ACTIVITY = "me.com.bravono.v3.onboarding.ui.OnboardingActivity"
    private const val EXTRA_START_DESTINATION = "startDestination"

    @JvmOverloads
    fun start(
        activity: Context,
        clearTask: Boolean = false,
        startDestination: String? = null,
        isRequestCode: Boolean = false,
        requestCode: Int = -1,
        extras: Bundle? = null
    ) {
        val intent = Intent().setClassName(activity, ONBOARDING_ACTIVITY)
        startDestination?.let { intent.putExtra(EXTRA_START_DESTINATION, it) }
        extras?.let { intent.putExtras(it) }
        if (isRequestCode && activity is Activity) {
            activity.startActivityForResult(intent, requestCode)
            return
        }
        if (clearTask) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        } else if (activity !is Activity) {
            // An application context can only start an activity in a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivity(intent)
    }
}
