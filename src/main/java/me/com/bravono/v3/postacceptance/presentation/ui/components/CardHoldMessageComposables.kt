/*
 * Holds one shared, reassignable composable whose default shows a CardHoldMessage with fixed text,
 * padded horizontally by the theme token.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.DimensionTokens

object CardHoldMessageComposables {
  /**
   * The pair's first element is the amount and the second the sentence shown after it.
   */
  var cardHoldMessageComposable: @Composable () -> Unit = {
    CardHoldMessage(
      modifier = Modifier.padding(horizontal = DimensionTokens.horizontalPadding),
      pair = "32.38 SAR" to "is on hold from your payment method and will be fully charged after your ride completed.",
    )
  }
}
