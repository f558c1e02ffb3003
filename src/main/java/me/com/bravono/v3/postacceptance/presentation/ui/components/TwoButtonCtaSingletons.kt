/*
 * Holds a lambda that shows a Wait/Cancel two-button call-to-action with both flags false and
 * no-op clicks, assigned during object initialization.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable

internal object TwoButtonCtaSingletons {
  lateinit var `twoButtonCta`: @Composable () -> Unit

  init {
    `twoButtonCta` = {
      TwoButtonCTA(
        "Wait",
        "Cancel",
        false,
        {  },
        {  },
        false,
      )

    }

  }
}
