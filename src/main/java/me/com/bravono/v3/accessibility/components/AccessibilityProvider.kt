package me.com.bravono.v3.accessibility.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import app.startup.AppState

/**
 * CompositionLocal that provides accessibility state to all composables
 */
val LocalAccessibilityEnabled = staticCompositionLocalOf { false }

@Composable
fun WithAccessibility(
  content: @Composable () -> Unit
) {
  val context = LocalContext.current.applicationContext

  // Evaluate accessibility state once per composition scope
  val isAccessibilityEnabled = remember(context) {
    // This value is computed on first composition only: the key is the application context, which
    // does not change, so recompositions keep the first value.
    AppState.sessionActive
  }

  // This is a static local, so a new value recomposes all of content, and readers with no provider
  // get false.
  CompositionLocalProvider(
    LocalAccessibilityEnabled provides isAccessibilityEnabled
  ) {
    content()
  }
}

/**
 * Helper function to add accessibility properties to a modifier
 */
fun Modifier.accessibleModifier(
  label: String,
  isClickable: Boolean = false
): Modifier = this.semantics {
  contentDescription = label
  // Only clickable elements get the Button role; others expose only the label.
  if (isClickable) {
    role = Role.Button
  }
}

/**
 * Reads the accessibility state provided by WithAccessibility
 */
@Composable
fun isAccessibilityEnabled(): Boolean = LocalAccessibilityEnabled.current
