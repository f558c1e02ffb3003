/*
 * Holds a replaceable composable lambda that draws the pickup and drop-off card with fixed sample
 * addresses, on the extended theme's background colour and padded by the shared dimension tokens.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * The property is a var, so callers may swap in other content; the default reads
 * LocalColorScheme.current only when it is invoked inside composition.
 */
object PickUpDropOffSingletons {
    // Content lambda rendering PickUpDropOff with sample addresses.
    var pickUpDropOffContent: @Composable () -> Unit = {
        PickUpDropOff(
            modifier = Modifier
                .background(LocalColorScheme.current.background)
                .padding(horizontal = DimensionTokens.horizontalPadding,
                    vertical = DimensionTokens.verticalPadding),
            pickUp = PickUpDropOffItem(headlineText = "Start Location", completeAddress = "Acme, 123 Elm Street, Springfield, IL 62701"),
            dropOff = PickUpDropOffItem(headlineText = "Your Destination", completeAddress = "Al Sarw Street, 456 Oak Avenue, NY 10001"),
        )
    }
}
