/*
 * Draws a full-width promo code sheet header. A close icon is pinned to the end edge and calls
 * onCrossClicked when tapped, without a ripple. Below it sit a one-line heading and a one-line
 * subheading.
 */
package me.com.bravono.v3.promo.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.R
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme

/**
 * onCrossClicked defaults to a no-op, so callers may omit it and the icon then does nothing when
 * tapped.
 */
@Composable
fun PromoCodeHeader(
    modifier: Modifier = Modifier,
    heading: String,
    subHeading: String,
    onCrossClicked: () -> Unit = {}
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // Offset shifts where the icon is drawn and tapped without changing the space it takes in
        // the Column, so the heading below keeps its position.
        Image(
            painter = painterResource(R.drawable.ic_close_x),
            contentDescription = "dismiss promo code bottom sheet",
            modifier = Modifier
                .align(Alignment.End)
                .offset(y = SpacingTokens.closeIconOffset)
                .noRippleClickable(onCrossClicked)
        )

        // No overflow is passed here, so how an over-long heading ends depends on ZalneviaText's
        // default.
        ZalneviaText(
            text = heading,
            modifier = Modifier,
            maxLines = 1,
            style = MaterialTheme.typography.headlineMedium
        )

        // The subheading is cut with an ellipsis after one line, unlike the heading above.
        ZalneviaText(
            text = subHeading,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewPromoCodeHeader() {
    // The sample subheading is long enough to show the one-line ellipsis in the preview.
    PassengerTheme {
        PromoCodeHeader(
            heading = "Promo Code",
            subHeading = "Enter your promo code to avail discounts on your ride.",
            onCrossClicked = {}
        )
    }
}
