/*
 * Supplies the composable drawn into every bullet placeholder of the masked card number: a dots
 * drawable that fills the slot height, followed by a one-dp gap.
 */
package me.com.bravono.walletrevamp.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import me.com.bravono.R

/**
 * The lambda ignores its String argument, which is the alternate text that Compose hands to inline
 * content.
 */
internal object ShowMaskedCardNumberSingletons {
    // Inline content drawn for each "bullet" placeholder of the masked card number
    val lambda_1: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(R.drawable.dots),
            contentDescription = "",
            modifier = Modifier.fillMaxHeight()
                .padding(end = 1.dp)
        )
    }
}
