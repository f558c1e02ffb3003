/*
 * Holds one composable lambda that shows a three-button call-to-action in a top-arranged,
 * horizontally centered column. The init block assigns it on first access to the object, before
 * the lateinit property is read.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object ThreeButtonCtaSingletons {
  lateinit var `threeButtonCta`: @Composable () -> Unit

  init {
    `threeButtonCta` = {
      Column(
        verticalArrangement =
          Arrangement.Top,
        horizontalAlignment =
          Alignment.CenterHorizontally,
      ) {
        // All three buttons get empty click handlers, so tapping does nothing.
        ThreeButtonCTA(
          "Keep ride",
          "Call driver",
          "Cancel ride",
          {  },
          {  },
          {  },
        )

      }

    }

  }
}
