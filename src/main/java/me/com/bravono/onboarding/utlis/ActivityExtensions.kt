/*
 * Extension helpers for Android screens and Compose. They cover finding the Activity behind a
 * Context, starting activities (with optional extras, task flags, no transition and finishing the
 * caller), reading Parcelables on both sides of API 33, and setting light status bar icons.
 * Smaller helpers build DynamicParams from pairs, join error codes, fill "%@" placeholders, parse
 * JSON through Gson with a reified type, and show toasts and snackbars. The functions share no
 * state; only noRippleClickable keeps state, the last click time held in its composition.
 */
package me.com.bravono.onboarding.utlis

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Walks the baseContext chain until it meets an Activity; for example, a ContextThemeWrapper
 * around an Activity yields that Activity. It returns null as soon as a context that is not a
 * ContextWrapper is reached.
 */
val Context.findActivity: Activity?
    get() {
        var context = this
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

/**
 * Joins with no separator, so "Failed" and "42" give "Failed42".
 */
fun String.concatErrorCode(errorCode: String): String = this + errorCode
/**
 * "Failed" and "42" give "Failed \n(Code: 42)", with the code on a second line.
 */
fun String.appendErrorCode(errorCode: String): String = "$this \n(Code: $errorCode)"

/**
 * Uses a mutable map; if a key repeats, the last pair's value wins.
 */
fun pairsToParams(vararg pairs: Pair<String, Any>): DynamicParams {
    return DynamicParams(mutableMapOf<String, Any>(*pairs))
}

// Stops at the first element for which block returns true
fun <T>Iterable<T>.forEachWhile(block: (T) -> Boolean) {
    for (element in this) {
        if (block(element)) {
            break
        }
    }
}

inline fun <reified T> Gson.fromJson(jsonString: String): T {
    // The anonymous TypeToken subclass keeps the full generic type, so a target like List<Foo>
    // keeps its element type; this needs the function to be inline with a reified T.
    val type: Type = object : TypeToken<T>() {}.getType()
    return fromJson(jsonString, type)
}

/**
 * Resolves the color through ContextCompat so one call works on every API level; an unknown id
 * throws Resources.NotFoundException.
 */
fun Activity.getColor2(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

val Activity.getRootView2: View
    get() {
        return getWindow().getDecorView().getRootView();
    }

fun <T> Activity.startActivityWithOptions(
    context: Context,
    activityName: Class<T>,
    finishActivity: Boolean = false,
    bundle: Bundle? = null,
    disableAnimation: Boolean = false
) {
    // The Intent is built with the given context, but the launch, transition and finish all act on
    // the receiver Activity.
    val intent = Intent(context, activityName)
    bundle?.let { intent.putExtras(it) }
    startActivity(intent)
    if (disableAnimation) {
        // Passing 0 for both animations right after startActivity turns off the transition for
        // this launch.
        overridePendingTransition(0, 0)
    }
    if (finishActivity)
        finish()
}


/**
 * With finishActivity set, the receiver must be an Activity, or the cast throws
 * ClassCastException.
 */
fun <T> Context.startActivityFromContext(
    context: Context,
    activityName: Class<T>,
    finishActivity: Boolean = false,
    bundle: Bundle? = null,
) {
    val intent = Intent(context, activityName)
    bundle?.let { intent.putExtras(it) }
    this.startActivity(intent)
    if (finishActivity)
        (this as Activity).finish()
}

fun <T> newFragment(
    contentLayoutId: Int,
): Fragment {
    val args = Bundle()
    // The fragment inflates the given layout, and its arguments are an empty, non-null Bundle.
    val fragment = Fragment(contentLayoutId)
    fragment.arguments = args
    return fragment
}

// Ignores clicks that come within 400 ms of the last handled one
inline fun Modifier.noRippleClickable(crossinline onClick:()-> Unit): Modifier = composed{
    // A one-element array lets the click lambda update the last handled time. It starts at 0, so
    // the first click passes, and is remembered so a recomposition keeps it.
    val lastTimeClick = remember { LongArray(1) }

    // A null indication removes the ripple; the remembered interaction source survives
    // recomposition.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null){
        val currentTime = System.currentTimeMillis()
        // With the last handled click at 1000 ms, a click at 1300 is dropped and the stored time
        // stays 1000, so a click at 1400 passes. Dropped clicks never extend the window.
        if(currentTime - lastTimeClick[0] >= 400){
            onClick()
            lastTimeClick[0] = currentTime
        }
    }
}

inline fun <reified T : Parcelable> Intent.getParcelableExtra(key: String): T? {
    // API 33 and up use the typed lookup. Older versions read an untyped Parcelable and safe-cast
    // it, so a value of the wrong type gives null instead of throwing.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra<Parcelable>(key) as? T
    }
}

inline fun <reified T : Parcelable> Bundle.getParcelable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }
}

fun String.replacePlaceholder(param: String): String {
    // Every "%@" gets the same value: "Hi %@ and %@" with "Ann" gives "Hi Ann and Ann".
    return if (this.contains("%@")) {
        this.replace("%@", param)
    } else {
        this
    }
}

fun Activity.setLightStatusBar(isLight: Boolean, windowView: Window = this.window) {
    // Modern approach
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val decorView = windowView.decorView
        // Check if decorView is attached and has valid dimensions
        if (decorView.isLaidOut && !decorView.isLayoutRequested()) {
            // The mask limits the change to the light-status-bar bit; a null insetsController
            // makes this a no-op.
            windowView.insetsController?.setSystemBarsAppearance(
                if (isLight) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            // Wait until layout is ready
            decorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the appearance is applied only on the
                    // first layout change.
                    decorView.removeOnLayoutChangeListener(this)
                    windowView.insetsController?.setSystemBarsAppearance(
                        if (isLight) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                }
            })
        }
    } else {
        // Legacy approach
        @Suppress("DEPRECATION")
        val flags = windowView.decorView.systemUiVisibility
        @Suppress("DEPRECATION")
        windowView.decorView.systemUiVisibility = if (isLight) {
            // Sets only the light-status-bar bit and keeps every other flag as it was.
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears the bit and leaves the other flags unchanged.
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}

fun Activity.showShortToast(
    message: String,
    duration: Int = Toast.LENGTH_SHORT
) {
    Toast.makeText(this, message, duration).show()
}

fun Activity.showLongToast(
    message: String,
    duration: Int = Toast.LENGTH_LONG
) {
    Toast.makeText(this, message, duration).show()
}

fun Activity.showSnackbar(
    message: String,
    duration: Int = Snackbar.LENGTH_SHORT
) {
    // Anchors to the window's content view; the !! throws if that view is not found.
    Snackbar.make(findViewById<View>(android.R.id.content)!!, message, duration)
        .show()
}

/**
 * Stops at the first Activity in the wrapper chain, and returns null when a context that is not a
 * ContextWrapper comes before any Activity.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (context !is Activity) {
        context = (context as? ContextWrapper)?.baseContext ?: return null
    }
    return context
}

fun dynamicParamsOf(vararg pairs: Pair<String, Any>): DynamicParams {
    // Uses a read-only map; if a key repeats, the last pair's value wins.
    return DynamicParams(mapOf(*pairs))
}

fun String.concat(errorCode: String): String {
    return this + errorCode
}

/**
 * Processes elements in order up to and including the first one for which block returns true: [1,
 * 2, 3] with it == 2 visits 1 and 2.
 */
fun <T> Iterable<T>.forEachUntil(block: (T) -> Boolean) {
    for (element in this) {
        if (block(element)) {
            break
        }
    }
}

fun Activity.getColor(colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}


fun <T> Activity.navigateToActivity(
    context: Context,
    activityName: Class<T>,
    finishCurrent: Boolean = false,
    bundle: Bundle? = null,
    noAnimation: Boolean = false,
    clearTask: Boolean = false
) {
    val intent = Intent(context, activityName)

    bundle?.let { intent.putExtras(it) }

    if (clearTask) {
        // The two flags together clear the target's task, so the started activity becomes the only
        // one in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    startActivity(intent)

    if (noAnimation) {
        overridePendingTransition(0, 0)
    }

    if (finishCurrent) finish()
}

/**
 * As with startActivityFromContext, finishCurrent needs the receiver to be an Activity, or the
 * cast throws.
 */
fun <T> Context.startActivityFrom(
    context: Context,
    activityName: Class<T>,
    finishCurrent: Boolean = false,
    bundle: Bundle? = null
) {
    val intent = Intent(context, activityName).apply {
        bundle?.let { putExtras(it) }
    }
    startActivity(intent)
    if (finishCurrent) (this as Activity).finish()
}


fun <T> createFragment(
    layoutId: Int
): Fragment {
    val args = Bundle()
    // The new fragment gets an empty Bundle as its arguments.
    return Fragment(layoutId).apply { arguments = args }
}

inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra<Parcelable>(key) as? T
    }

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }

/**
 * Each parameter fills the next remaining "%@" from the left. "%@ and %@" with "A" gives "A and
 * %@"; parameters with no placeholder left are ignored. A parameter that itself contains "%@" will
 * take the next parameter's value.
 */
fun String.fillPlaceholders(vararg params: String): String {
    var result = this
    params.forEach {
        if (result.contains("%@"))
            result = result.replaceFirst("%@", it)
    }
    return result
}


/**
 * The default duration here is long.
 */
fun Activity.showToast(message: String, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, message, duration).show()
}

/**
 * The default duration here is short.
 */
fun Activity.showToastWithDuration(message: String, duration: Int = Toast.LENGTH_SHORT) {
    android.widget.Toast.makeText(this, message, duration).show()
}
