/*
 * Previews promoInputField with an empty value so the placeholder shows. Its submit and
 * value-change callbacks do nothing.
 */
package me.com.bravono.v3.promo.ui.components

import androidx.compose.runtime.Composable

object PromoInputFieldSingletons{
    val promoInputFieldPreview : @Composable () -> Unit = {
        promoInputField(
            value = "",
            placeholder = "Have a promo code? enter it here...",
            onSubmit = {},
            onValueChange = { }
        )
    }
}
