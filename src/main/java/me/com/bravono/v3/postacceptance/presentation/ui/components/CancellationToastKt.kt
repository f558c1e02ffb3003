/*
 * Draws a one-line cancellation notice: an icon and text in a row over a rounded, partly
 * transparent background. The caller supplies the text and can add layout through the modifier.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import me.com.bravono.R
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme

@Composable
fun CancellationToast(
    modifier: Modifier = Modifier,
    text: String
) {
    // Modifier order matters here: the first padding sits outside the background as a start
    // margin, and the padding after the background insets the icon and text inside it. The
    // background colour's alpha is set to 0.7 and the corner radius reuses the inner horizontal
    // spacing.
    Row(
        modifier = modifier
            .padding(top = 0.dp, start = SpacingTokens.outerStartSpacing)
            .background(
                LocalExtendedColorsScheme.current.overlayBackground.copy(alpha = 0.7f),
                RoundedCornerShape(SpacingTokens.innerHorizontalSpacing)
            )
            .padding(horizontal = SpacingTokens.innerHorizontalSpacing, vertical = SpacingTokens.innerVerticalSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription marks the icon as decorative, so accessibility services read
        // only the text.
        Image(
            painter = painterResource(R.drawable.ic_toast_cancellation),
            contentDescription = null,
            modifier = Modifier.padding(end = SpacingTokens.iconEndSpacing)
        )
        // maxLines of 1 keeps the toast to a single line whatever text is passed.
        ZalneviaText(
            text = text,
            style = MaterialTheme.typography.o(),
            color = LocalExtendedColorsScheme.current.onOverlay,
            overflow = TextOverflow.b(),
            maxLines = 1
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewCancellationToast() {
    // The theme wrapper lets the preview render with the passenger theme's colours and typography.
    PassengerTheme {
        CancellationToast(
            text = "Please wait before cancelling again"
        )
    }
}
