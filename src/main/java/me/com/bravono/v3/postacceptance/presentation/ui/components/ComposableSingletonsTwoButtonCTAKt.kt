/*
 * Holds one composable lambda that renders TwoButtonCTA with "Wait" and "Cancel" labels, the first
 * button disabled and empty click handlers. It skips itself when the composer reports nothing
 * changed and emits trace events only while tracing is active.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ComposableSingletonsTwoButtonCTAKt {
  @Suppress("UNCHECKED_CAST")
  @JvmField
  var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1458988592, false) { composer: Composer, changed: Int ->
    if ((changed and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-1458988592, changed, -1, "me.com.bravono.v3.postacceptance.presentation.ui.components.ComposableSingletons\$TwoButtonCTAKt.lambda-1.<anonymous> (TwoButtonCTA.kt:43)")
      }
      // The false after the handlers and the trailing integers are passed to TwoButtonCTA by
      // position, as they stand.
      TwoButtonCTA(
              ctaText1 = "Wait",
              ctaText2 = "Cancel",
              isCTA1Enabled = false,
              onCTA1Clicked = {
              },
              onCTA2Clicked = {
              }, false, composer, 27702, 36)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  } as Function2<Composer, Int, Unit>

  fun getLambda1(): Function2<Composer, Int, Unit> = lambda1
}
