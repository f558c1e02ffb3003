/*
 * Draws a single-line translucent pill that pairs a fixed pickup-time icon with caller-supplied
 * text. The caller formats the message; the preview fills a hold-start string resource with a
 * time. The row holds only styling, so its size and placement come from the passed modifier.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.shape.RoundedCornerShape
import me.com.bravono.R
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun CancellationToast(modifier: Modifier = Modifier,text:String) {
    // Background is applied before padding, so the rounded tinted shape covers the padded area.
    // The 0.7 alpha lets content underneath show through.
    Row(
        modifier = modifier
            .background(
                color = LocalColorScheme.current.messageBackground.copy(alpha = 0.7f),
                shape = RoundedCornerShape(DimensionTokens.contentPadding)
            )
            .padding(horizontal = DimensionTokens.contentPadding, vertical = DimensionTokens.verticalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This icon is decorative, and a null content description keeps it out of accessibility
        // output.
        Image(
            painter = painterResource(R.drawable.ic_pickup_time),
            contentDescription = null,
            modifier = Modifier
                .padding(end = DimensionTokens.iconSpacing)
        )

        // One line with ellipsis keeps the pill at a constant height. Long text is cut off instead
        // of wrapping.
        ZalneviaText(
            text = text,
            color = LocalColorScheme.current.messageText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }

}

@DarkLightPreview
@Composable
private fun PreviewCancellationToast() {
    AppTheme {
        CancellationToast(text=stringResource(R.string.hold_start_toast_message, "00:41"))
    }
}
