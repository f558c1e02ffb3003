@file:JvmName("ContextExtensions")

package me.com.bravono.utils.extensions

import android.app.ActivityManager
import android.content.Context
import me.com.bravono.infrastructure.service.utils.core.ConnectivityUtils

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
