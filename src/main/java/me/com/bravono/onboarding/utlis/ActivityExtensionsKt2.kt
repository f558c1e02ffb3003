package me.com.bravono.onboarding.utlis

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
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

/**
 * Walks the ContextWrapper chain to the first Activity and returns null at the first context that
 * is neither an Activity nor a wrapper.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (context !is Activity) {
        context = (context as? ContextWrapper)?.baseContext ?: return null
    }
    return context
}

/**
 * For example, "Failed".appendErrorCode("42") gives "Failed \n(Code: 42)".
 */
fun String.appendErrorCode(errorCode: String): String {
    return "$this \n(Code: $errorCode)"
}

fun dynamicParamsOf(vararg pairs: Pair<String, Any>): DynamicParams {
    return DynamicParams(mapOf(*pairs))
}

fun String.concat(errorCode: String): String {
    return this + errorCode
}

/**
 * Stops at the first element for which block returns true, after that element has been handled.
 */
fun <T> Iterable<T>.forEachUntil(block: (T) -> Boolean) {
    for (element in this) {
        if (block(element)) {
            break
        }
    }
}

/**
 * The anonymous TypeToken subclass keeps T's type arguments, so generic targets like List<Foo>
 * keep their element type.
 */
inline fun <reified T> Gson.fromJson(jsonString: String): T {
    return fromJson(jsonString, object : TypeToken<T>() {}.type)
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

    // NEW_TASK with CLEAR_TASK empties the existing task, so the started activity becomes its only
    // entry.
    if (clearTask) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    startActivity(intent)

    // overridePendingTransition only affects the transition if it runs after startActivity, so
    // keep this order.
    if (noAnimation) {
        overridePendingTransition(0, 0)
    }

    if (finishCurrent) finish()
}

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
    return Fragment(layoutId).apply { arguments = args }
}

fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    var lastClickTime = 0L
    val interactionSource = remember { MutableInteractionSource() }

    clickable(
        interactionSource = interactionSource,
        indication = null // disables ripple
    ) {
        // ignore clicks that come within 400 ms of the last handled one
        val now = System.currentTimeMillis()
        // For example, after a click handled at 1000 ms, a click at 1300 ms is ignored and one at
        // 1400 ms runs.
        if (now - lastClickTime >= 400) {
            onClick()
            lastClickTime = now
        }
    }
}

/**
 * API 33 added the typed getter. Older versions use the untyped one with a safe cast, so a wrong
 * type gives null.
 */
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

fun String.fillPlaceholders(vararg params: String): String {
    var result = this
    params.forEach {
        if (result.startsWith("%@"))
            result = result.replace("%@", it)
    }
    return result
}


fun Activity.showToast(message: String, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, message, duration).show()
}

fun Activity.showSnackbar(message: String, duration: Int = Snackbar.LENGTH_SHORT) {
    com.google.android.material.snackbar.Snackbar.make(
        findViewById(android.R.id.content), // attach to activity root view
        message,
        duration
    ).show()
}
fun Activity.showToastWithDuration(message: String, duration: Int = Toast.LENGTH_SHORT) {
    android.widget.Toast.makeText(this, message, duration).show()
}
