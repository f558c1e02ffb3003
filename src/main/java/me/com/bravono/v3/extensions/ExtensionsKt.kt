package me.com.bravono.v3.extensions

import me.com.synetra.theme.common.AppColors
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import java.util.Collections

fun Modifier.navigationBarsPaddingIfPreOreo(): Modifier {
  // Below API 27 content is padded clear of the navigation bar. From 27 on it draws behind it.
  return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
    this.then(Modifier.navigationBarsPadding())
  } else {
    this
  }
}

fun View.applyTopInsetMargin() {
  ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
    val systemInsets = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.statusBars())

    // Adjust the margins of the view based on the insets
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    // The cast throws if the view's layout params are not margin params. Returning CONSUMED leaves
    // descendants with no insets to apply.
    params.topMargin = systemInsets.top
    view.layoutParams = params

    // Return the insets
    WindowInsetsCompat.CONSUMED
  }
}


fun Modifier.simpleClick(onClick: () -> Unit): Modifier =
  composed {
    val interactionSource = remember { MutableInteractionSource() }
    // Passing a null indication leaves no ripple. The remembered source survives recomposition.
    clickable(interactionSource = interactionSource, indication = null, onClick = { onClick() })
  }

fun Modifier.statusBarsPadding(minTopPadding: Dp): Modifier =
  composed {
    val topInset: Dp = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // The extra padding tops the status bar inset up to the minimum. For example, a 24dp inset
    // with a 32dp minimum adds 8dp, while a 40dp inset adds 0.
    val adjustedTopPadding = maxOf(topInset, minTopPadding)
    statusBarsPadding()
      .padding(top = adjustedTopPadding - topInset)
  }

fun Modifier.statusBarsPaddingIf(apply: Boolean): Modifier {
  return if (apply) {
    this.then(Modifier.statusBarsPadding())
  } else {
    this
  }
}

/**
 * While offline the connection banner above sits under the status bar, so only a connected screen
 * pads its top bar by the status bar.
 */
fun Modifier.connectionAwarePadding(isConnected: Boolean): Modifier = statusBarsPaddingIf(isConnected)

/** The top bar buttons of the ride flow follow the same rule as connectionAwarePadding. */
fun Modifier.topBarPadding(isConnected: Boolean): Modifier = connectionAwarePadding(isConnected)

/** A back button hanging off the connection banner is padded the same way. */
fun Modifier.offsetForNetworkBanner(isConnected: Boolean): Modifier = connectionAwarePadding(isConnected)

/** paddingTopIf under the name the subscription screens call it by. */
fun Modifier.paddingIf(condition: Boolean, padding: Dp): Modifier = paddingTopIf(condition, padding)

fun Modifier.paddingTop(padding: Dp): Modifier = padding(top = padding)

fun Modifier.paddingBottom(padding: Dp): Modifier = padding(bottom = padding)

/** The content of a sheet with space above it. */
fun sheetTopSpacing(modifier: Modifier, spacing: Dp): Modifier = modifier.padding(top = spacing)

/** The content of a sheet with space below it. */
fun sheetBottomSpacing(modifier: Modifier, spacing: Dp): Modifier = modifier.padding(bottom = spacing)

/** The window height in pixels (see windowHeight). */
fun getScreenHeight(context: Context): Int = context.windowHeight()

fun Map<String, Any>.toBundle(): Bundle {
  val bundle = Bundle()
  for ((key, value) in this) {
    when (value) {
      is String -> bundle.putString(key, value)
      is Int -> bundle.putInt(key, value)
      is Long -> bundle.putLong(key, value)
      is Double -> bundle.putDouble(key, value)
      is Float -> bundle.putFloat(key, value)
      is Boolean -> bundle.putBoolean(key, value)
      is Bundle -> bundle.putBundle(key, value)
      else -> {bundle.putString(key, value.toString()) }
    }
  }
  return bundle
}


fun <T> List<T>.unmodifiableCopy(): List<T> {
  // toList() copies first, so later changes to the source list do not show through.
  return Collections.unmodifiableList(this.toList())
}


/** Convert dp (density-independent pixels) to px (actual screen pixels) */
fun Context.dpToPx(dp: Int): Int {
  // toInt() truncates. 1dp at density 2.625 gives 2.625, which becomes 2 px.
  return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      dp.toFloat(),
      resources.displayMetrics
  ).toInt()
}



/**
 * reified T supplies the class token required by the API 33 overload. The result is null when the
 * key is absent.
 */
inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(key: String): T? {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    // Use the new getParcelableExtra method for API 33 and above
    this.getParcelableExtra(key, T::class.java)  // This will work on API 33 and above
  } else {
    // Fallback to the old deprecated method for below API 33
    @Suppress("DEPRECATION")
    this.getParcelableExtra(key)  // Deprecated, but needed for backwards compatibility
  }
}


inline fun <reified T : Parcelable> Bundle?.getParcelableCompat(
  key: String
): T? {
  // A null bundle yields null instead of throwing.
  this ?: return null
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    this.getParcelable(key, T::class.java)  // This will work on API 33 and above
  } else {
    @Suppress("DEPRECATION")
    this.getParcelable(key)  // Deprecated, but needed for backwards compatibility
  }
}


fun Modifier.navigationBarsPadding(minBottomPadding: Dp): Modifier =
  composed {
    val bottomInset: Dp = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Same top-up as the status bar variant. A 0dp gesture inset with a 16dp minimum adds 16dp.
    val adjustedBottomPadding = maxOf(bottomInset, minBottomPadding)
    navigationBarsPadding()
      .padding(bottom = adjustedBottomPadding - bottomInset)
  }
fun Modifier.navigationBarsPaddingIf(apply: Boolean): Modifier {
  return if (apply) {
    this.then(Modifier.navigationBarsPadding())
  } else {
    this
  }
}

fun View.setWindowInsetsListener(windowInsetsConsumer: (oldWindowInsets: Insets, systemBars: Insets) -> Unit) {
  ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
   val systemInsets = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.statusBars())
   val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    windowInsetsConsumer(systemInsets, navInsets)
    // Insets are returned unconsumed, so child views still receive them after the callback.
    insets
  }
}

fun Modifier.paddingBottomIf(condition: Boolean, bottomPadding: Dp): Modifier =
  if (condition) padding(bottom = bottomPadding) else this

fun Modifier.paddingBottomIfPreOreo(padding: Dp): Modifier {
  return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
    padding(bottom = padding)
  } else {
    this
  }
}

fun Modifier.paddingTopIf(condition: Boolean, padding: Dp): Modifier =
  if (condition) padding(top = padding) else this

/** rememberKeyboardState under the name the ride flow calls it by. */
@Composable
fun keyboardAsState(): State<Boolean> = rememberKeyboardState()

@Composable
fun rememberKeyboardState(): State<Boolean> {
  val view = LocalView.current
  val imeBottom = WindowInsets.ime
  val density = LocalDensity.current
  // On API 30 and above the bottom IME inset alone decides visibility. Below that the inset may
  // not report the keyboard, so the layout listener further down takes over.
  val isVisible = imeBottom.getBottom(density) > 0
  // Seeded once with the first reading. Below API 30 only the layout listener updates it after
  // that.
  val keyboardState = remember { mutableStateOf(isVisible) }

  // Re-runs whenever the IME inset crosses zero. It is ignored below API 30 so it cannot override
  // the listener's value.
  LaunchedEffect(isVisible) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      keyboardState.value = isVisible
    }
  }

  DisposableEffect(view) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect) // bottom = keyboard top
        val screenHeight = view.rootView.height
        // Height hidden under the visible frame. For example, a 2000 px root with the frame ending
        // at 1400 gives 600 px.
        val keypadHeight = screenHeight - rect.bottom
        // 600 px is more than 15% of 2000 (300 px), so the keyboard counts as shown. A smaller
        // gap, such as a navigation bar, stays under the threshold.
        keyboardState.value = keypadHeight > screenHeight * 0.15
      }

      view.viewTreeObserver.addOnGlobalLayoutListener(listener)

      onDispose {
        // Removing the listener here keeps it from outliving the view it measures.
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
      }
    } else {
      onDispose { } // no-op on Android 11+
    }
  }

  return keyboardState
}



fun <T> Flow<T>.stateInWhileSubscribed(
  viewModelScope: CoroutineScope,
  initialValue: T? = null
): StateFlow<T?> {
  return this.stateIn(
    scope = viewModelScope,
    started = SharingStarted.WhileSubscribed(5000),
    initialValue = initialValue
  )
}

/**
 * Returns the full window height of the screen in pixels as the system sees it.
 *
 * Uses [WindowManager.getCurrentWindowMetrics] on API 30+ and falls back
 * to [DisplayMetrics.heightPixels] on older versions.
 */
fun Context.windowHeight(): Int {
  val windowManager = getSystemService(WindowManager::class.java)!!
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    // This covers the whole current window including system bars. Below API 30 it uses the
    // display's real size.
    windowManager.currentWindowMetrics.bounds.height()
  } else {
    @Suppress("DEPRECATION")
    DisplayMetrics().also {
      windowManager.defaultDisplay.getRealMetrics(it)
    }.heightPixels
  }
}
fun View.applyBottomInsetMargin() {
  ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
    val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

    // Adjust the margins of the view based on the insets
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    // The same margin-params precondition applies here. The insets are consumed, so children see
    // none.
    params.bottomMargin = systemInsets.bottom
    view.layoutParams = params

    // Return the insets
    WindowInsetsCompat.CONSUMED
  }
}
fun ComponentActivity.setTransparentSystemBars() {
  enableEdgeToEdge(
    statusBarStyle = SystemBarStyle.auto(lightScrim = Color.TRANSPARENT, darkScrim = Color.TRANSPARENT),
    navigationBarStyle =
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
        // Dark legacy devices
        SystemBarStyle.dark(scrim = Color.BLACK)
      } else {
        // Transparent modern devices
        SystemBarStyle.auto(lightScrim = Color.TRANSPARENT, darkScrim = Color.TRANSPARENT)
      },
  )
}


fun ComponentActivity.setLightSystemBars() {
  enableEdgeToEdge(
    statusBarStyle = SystemBarStyle.dark(
      scrim = Color.TRANSPARENT,
    ),
    navigationBarStyle = SystemBarStyle.dark(
      scrim = AppColors.systemBar().toArgb(),
    ),
  )
}

fun ComponentActivity.setDarkSystemBars() {
  enableEdgeToEdge(
    statusBarStyle = SystemBarStyle.dark(
      scrim = AppColors.systemBar().toArgb(),
    ),
    navigationBarStyle =
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
        SystemBarStyle.dark(scrim = Color.BLACK)
      } else {
        SystemBarStyle.auto(
          lightScrim = Color.TRANSPARENT,
          darkScrim = Color.TRANSPARENT,
        )
      },
  )
}
