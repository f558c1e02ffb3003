/*
 * Draws the header block of a sheet. A row holds an optional leading icon and a close icon pushed
 * to the far end, with a title underneath. The caller supplies the title and a close callback.
 * Whether an icon resource is given decides two things: whether the icon is drawn and which top
 * padding the title gets. A light and dark preview renders the icon-less variant inside the
 * passenger theme.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.com.bravono.R
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens

@Composable
fun DescriptiveHeaderContent(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    title: String,
    onCrossClick: () -> Unit
) {
    // The top padding applies to the whole block. The close icon below cancels it out with a
    // matching negative offset.
    Column(
        modifier = modifier
            .padding(top = DimensionTokens.headerTopPadding)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null icon resource nothing is drawn here, and the spacer alone pushes the
            // close icon to the trailing edge.
            iconRes?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(ComponentDimensionTokens.iconSize)
                )
            }

            // A weight of 1f takes all leftover width in the Row, so the close icon sits at the
            // end whether or not a leading icon exists.
            Spacer(modifier = Modifier.weight(1f))

            // The close icon has no content description and calls onCrossClick without a ripple.
            // Its upward offset equals the header top padding, which lifts it back to the block's
            // top edge. Because offset does not change measured size, the row height stays the
            // same.
            Image(
                painter = painterResource(R.drawable.ic_cancel),
                contentDescription = null,
                modifier = Modifier
                    .noRippleClickable(
                        onClick = onCrossClick
                    )
                    .offset(y = -DimensionTokens.headerTopPadding)
            )
        }
        // The title uses the theme's titleMedium style with its line height overridden to 20sp.
        ZalneviaText(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            lineHeight = 20.sp,
            modifier = Modifier
                .padding(
                    top = if (iconRes == null) {
                        // With no icon, the title uses a separate padding token meant for the
                        // icon-less layout. Otherwise the small spacing token separates the title
                        // from the icon row.
                        ComponentDimensionTokens.textTopPaddingWithoutIcon
                    } else {
                        DimensionTokens.spacingSmall
                    }
                )
        )
    }
}

/**
 * The preview covers only the null-icon branch, so the title gets textTopPaddingWithoutIcon. Zero
 * horizontal padding leaves the fillMaxWidth width unchanged.
 */
@PreviewLightDark
@Composable
private fun PreviewDescriptiveHeaderContent() {
    AppTheme {
        DescriptiveHeaderContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp),
            iconRes = null,
            title = "I can't use it any longer",
            onCrossClick = {}
        )
    }
}
