@file:JvmName("ContextExtensions")

package me.com.bravono.utils.extensions

import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import me.com.bravono.infrastructure.service.utils.core.ConnectivityUtils
import me.com.bravono.v3.extensions.windowHeight

/**
 * Retrofit base URLs must end with "/", so one is added when missing.
 */
fun String.normalizeUrl(): String = if (endsWith("/")) this else "$this/"

fun Context.isNetworkAvailable(): Boolean = ConnectivityUtils.isNetworkAvailable(this)

/**
 * True while the splash screen is the top activity of one of the app's tasks.
 */
fun Context.isSplashVisible(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
    return manager.appTasks.any {
        it.taskInfo.topActivity?.className == "me.com.bravono.onboarding.ui.splash.SplashActivity"
    }
}

/**
 * Registers a receiver for broadcasts sent by other apps (Play services), exported as Android 13
 * and later require.
 */
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
    ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_EXPORTED)

/** The window height in pixels (see windowHeight). */
fun Activity.getScreenHeight(): Int = windowHeight()

fun Activity.screenHeight(): Int = windowHeight()

/** Shows the sheet on this activity, tagged with its class name. */
fun FragmentActivity.showBottomSheet(sheet: DialogFragment) {
    sheet.show(supportFragmentManager, sheet.javaClass.name)
}
