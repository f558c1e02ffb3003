/*
 * Keeps a reusable icon composable in a single object for screen code.
 */
package me.com.bravono.walletrevamp.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import me.com.bravono.R

object MyWalletScreenComposableSingletons {
  /**
   * Decorative only: the null description hides it from accessibility services, and it is tinted
   * white.
   */
  val backIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = R.drawable.ic_back_white),
      contentDescription = null,
      tint = Color.White
    )
  }
}
