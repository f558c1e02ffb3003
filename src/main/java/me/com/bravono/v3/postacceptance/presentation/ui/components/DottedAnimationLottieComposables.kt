/*
 * Holds one shared, reassignable composable whose default plays DottedAnimationLottie with no
 * arguments.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable

object DottedAnimationLottieComposables {
  var dottedAnimationLottieComposable: @Composable () -> Unit = {
    DottedAnimationLottie()
  }
}
