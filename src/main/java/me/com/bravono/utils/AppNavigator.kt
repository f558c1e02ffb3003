package me.com.bravono.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import me.com.bravono.R

/**
 * Opens the screens that many places lead to: sign in (onboarding) and the generic error message.
 */
object AppNavigator {

    /**
     * Opens sign in. isNewTask replaces the whole task (logout, expired session); with
     * isRequestCode an activity caller gets the result under requestCode. The extras (e.g.
     * sessionInvalid) go to the sign-in screen.
     */
    @JvmStatic
    fun navigateToLogin(
        context: Context,
        isNewTask: Boolean = false,
        extras: Bundle? = null,
        isRequestCode: Boolean = false,
        requestCode: Int = -1
    ) {
        OnboardingLauncher.start(
            context,
            clearTask = isNewTask,
            isRequestCode = isRequestCode,
            requestCode = requestCode,
            extras = extras
        )
    }

    /**
     * Tells the user that something went wrong on the server side.
     */
    @JvmStatic
    fun navigateToErrorScreen(activity: Activity) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.error_title_oops)
            .setMessage(R.string.error_api_generic)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
