/*
 * Provides two stateless promo pieces: a full-width primary button for applying a voucher and a
 * one-line error text. Both take the caller's modifier and then add full width. Each has a preview
 * in the passenger theme.
 */
package me.com.bravono.v3.promo.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.components.PrimaryButton
import me.com.synetra.components.ZalneviaText as StyledText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme

@Composable
fun ApplyVoucherButton(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    onClick: () -> Unit = {  }
) {
    // Loading is fixed at false, so this button never shows a loading state. fillMaxWidth is
    // chained after the caller's modifier.
    PrimaryButton(
        text = text,
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = isEnabled,
        isLoading = false
    )
}

@Composable
fun PromoErrorField(
    modifier: Modifier = Modifier,
    error: String
) {
    // maxLines = 1 keeps a long error on a single line. The colour is set through copy, so it
    // replaces the typography style's own colour.
    StyledText(
        text = error,
        modifier = modifier.fillMaxWidth(),
        textAlign = TextAlign.f,
        overflow = TextOverflow.b,
        maxLines = 1,
        style = MaterialTheme.typography.c.copy(color = MaterialTheme.colorScheme.i)
    )
}

@Preview
@Composable
private fun PreviewApplyVoucher() {
    PassengerTheme {
        ApplyVoucherButton(
            text = "Apply"
        )
    }
}

@Preview
@Composable
private fun PreviewPromoErrorField() {
    PassengerTheme {
        // The escaped quotes are part of the string, so the preview shows the message inside quote
        // marks.
        PromoErrorField(
            error = "\" Promo already applied. \""
        )
    }
}
