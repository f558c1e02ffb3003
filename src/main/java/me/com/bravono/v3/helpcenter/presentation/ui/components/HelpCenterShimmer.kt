/*
 * Draws a loading skeleton for the help center screen. From top to bottom it shows a title bar, a
 * horizontally scrollable row of three card placeholders, and then two more sections. Each of
 * those sections has a text bar followed by two list-item placeholders. It holds no state and
 * takes only a modifier.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.com.synetra.components.ShimmerWithAvatarAndText
import me.com.synetra.components.ShimmerWithAvatarAndTextV2
import me.com.synetra.components.ShimmerWithAvatarsAndTexts
import me.com.synetra.components.ShimmerWithText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.RadiusTokens

@Composable
fun HelpCenterShimmer(modifier: Modifier = Modifier) {
    // Every child below builds on the caller's modifier rather than a fresh Modifier, so whatever
    // the caller passes is applied to the Column and again to each child.
    Column(modifier = modifier.padding(horizontal = DimensionTokens.horizontalPadding)) {
        Spacer(modifier = modifier.height(ComponentDimensionTokens.spacingSmall))
        ShimmerWithText(
            // title
            modifier = modifier.fillMaxWidth()
        )
        Spacer(modifier = modifier.height(ComponentDimensionTokens.spacingMedium))

        // Horizontally scrollable row of card placeholders
        Row(
            modifier = modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
        ) {
            // Three cards at a fixed cardWidth can be wider than the screen, which is why the Row
            // scrolls horizontally instead of squeezing them.
            repeat(3) {
                Card(
                    modifier = modifier
                        .width(ComponentDimensionTokens.cardWidth)
                        .wrapContentHeight()
                        .clip(RoundedCornerShape(RadiusTokens.cardCornerRadius))
                ) {
                    // Each card stacks an avatar-and-text placeholder above a short text bar whose
                    // height is pinned to spacingSmall.
                    ShimmerWithAvatarAndTextV2(
                        modifier = modifier,
                        avatarSize = ComponentDimensionTokens.avatarSize
                    )
                    ShimmerWithText(
                        modifier = modifier
                            .padding(vertical = DimensionTokens.textVerticalPadding)
                            .height(ComponentDimensionTokens.spacingSmall)
                    )
                }
                // The spacer runs inside the repeat, so a gap also follows the last card.
                Spacer(modifier = modifier.width(ComponentDimensionTokens.spacingSmall))
            }
        }

        // A fixed 32.dp gap, not a token, separates the card row from the next section; the same
        // value is used at both later section breaks.
        Spacer(modifier = modifier.height(32.dp))
        ShimmerWithText(
            modifier = modifier.fillMaxWidth()
        )
        Spacer(modifier = modifier.height(ComponentDimensionTokens.spacingMedium))
        // Two multi-avatar rows stand in for the second section's list items.
        repeat(2) {
            ShimmerWithAvatarsAndTexts(
                modifier = modifier.padding(vertical = DimensionTokens.itemVerticalPadding)
            )
        }

        Spacer(modifier = modifier.height(32.dp))
        ShimmerWithText(
            modifier = modifier.fillMaxWidth()
        )
        Spacer(modifier = modifier.height(32.dp))
        // Two single-avatar rows stand in for the third section's list items.
        repeat(2) {
            ShimmerWithAvatarAndText(
                modifier = modifier.padding(vertical = DimensionTokens.itemVerticalPadding)
            )
        }
    }
}

/**
 * Preview wraps the skeleton in the app theme and uses the default modifier.
 */
@Composable
@Preview
private fun HelpCenterShimmerPreview() {
    AppTheme {
        HelpCenterShimmer()
    }
}
