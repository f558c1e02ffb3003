/*
 * Renders a dismissible header: a row with a large leading icon and a close icon pushed to the far
 * end, then a title below it. Tapping the close icon calls the caller's onCrossClick with no
 * ripple feedback; neither image has a content description.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import me.com.bravono.R
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.Dimens
import me.com.synetra.theme.common.IconSize
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun DescriptiveHeaderContent(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String,
    onCrossClick: () -> Unit
) {
    // The top padding of Dimens.medium is cancelled for the close icon alone by its upward offset
    // of the same size, so that icon sits flush with the column's top edge.
    Column(modifier = modifier.padding(top = Dimens.medium)) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(IconSize.large)
            )
            // Inside the Row the weighted spacer takes all leftover width, so the close icon
            // always lands at the trailing edge whatever the leading icon's size.
            Spacer(modifier = Modifier.weight(1f))
            // The close icon has no size modifier and keeps the drawable's own size. Its clickable
            // comes before offset in the chain, so taps are taken on the unshifted bounds while
            // the image draws higher.
            Image(
                painter = painterResource(id = R.drawable.ic_close_x),
                contentDescription = null,
                modifier = Modifier
                    .noRippleClickable {
                        onCrossClick()
                    }
                    .offset(y = -Dimens.medium)
            )
        }

        // The title's fixed 20sp line height overrides the one in titleMedium.
        ZalneviaText(
            text = title,
            modifier = Modifier.padding(top = Dimens.small),
            lineHeight = 20f.sp,
            textStyle = MaterialTheme.typography.titleMedium
        )
    }
}

@Preview
@Composable
private fun PreviewDescriptiveHeaderContent() {
    // The theme wrapper supplies the MaterialTheme typography that the title reads.
    AppTheme {
        DescriptiveHeaderContent(
            icon = R.drawable.ic_success_message_preview,
            title = "Driver has arrived",
            onCrossClick = {})
    }
}
