/*
 * Holds the composable drawn inside each bullet placeholder of the masked card number.
 */
package me.com.bravono.walletrevamp.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import me.com.bravono.R

/**
 * The String parameter receives the placeholder's alternate text and is ignored; the image fills
 * the 7sp box minus 1dp end padding, which spaces adjacent bullets apart.
 */
object ShowMaskedCardNumberComposableSingletons {
  // Inline content drawn for each "bullet" placeholder
  val bulletIcon: @Composable (String) -> Unit = {
    Image(
      painter = painterResource(id = R.drawable.ic_bullet),
      contentDescription = "",
      modifier = Modifier.fillMaxSize().padding(end = 1.dp)
    )
  }
}
