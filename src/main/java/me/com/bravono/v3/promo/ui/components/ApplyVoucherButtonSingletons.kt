/*
 * Holds the fixed sample content for both private previews in ApplyVoucherButtonKt, each kept once
 * as a composable lambda.
 */
package me.com.bravono.v3.promo.ui.components

import androidx.compose.runtime.Composable

object ApplyVoucherButtonSingletons{
    val applyVoucherPreview : @Composable () -> Unit = {
        ApplyVoucherButton(
            text = "Apply"
        )
    }

    val promoErrorPreview : @Composable () -> Unit = {
        PromoErrorField(
            error = "I am typed promo error for preview"
        )
    }
}
