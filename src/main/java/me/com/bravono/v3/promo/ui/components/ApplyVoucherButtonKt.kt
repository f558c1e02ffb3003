/*
 * Defines the promo screen's full-width voucher apply button and a one-line error text. Each
 * forwards its arguments to a shared component. Two private previews pass stored sample lambdas
 * from ApplyVoucherButtonSingletons into the passenger theme instead of building the sample UI
 * inline.
 */
package me.com.bravono.v3.promo.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * A caller that passes only text gets an enabled button whose click does nothing, because of the
 * defaults.
 */
@Composable
fun ApplyVoucherButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
){
    // fillMaxWidth is added after the caller's modifier, so the button takes the full width left
    // by whatever the caller applied first.
    primaryButton(
        text = text,
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled
    )
}

@Composable
private fun PreviewApplyVoucher() {
    AppTheme(ApplyVoucherButtonSingletons.applyVoucherPreview)
}

@Composable
private fun PreviewPromoErrorField() {
    AppTheme(ApplyVoucherButtonSingletons.promoErrorPreview)
}

/**
 * The error color is taken from the theme's colorScheme and laid over bodySmall.
 */
@Composable
fun PromoErrorField(
    modifier: Modifier = Modifier,
    error: String
){
    // Single line, ellipsized when too long
    ZalneviaText(
        text = error,
        modifier = modifier.fillMaxWidth(),
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.error)
    )

}
