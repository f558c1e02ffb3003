/*
 * Keeps one sample promoCodeHeader, with a fixed title and subtitle, as a composable lambda for
 * previewing.
 */
package me.com.bravono.v3.promo.ui.components

import androidx.compose.runtime.Composable

object PromoCodeHeaderSingletons{
    val promoCodeHeaderPreview : @Composable () -> Unit = {
        promoCodeHeader(
            title = "Promo code",
            subtitle = "Add promo code to help you to get discounted rides"
        )
    }
}
