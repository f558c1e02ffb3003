/*
 * Builds one full-width list row from a ListingState, where each part is optional and drawn only
 * when its field is non-null. From start to end, the row lays out the trailing icon, a weighted
 * title and subtitle column, an optional second text block with its icon, and then the leading
 * icon. An optional divider line sits beneath the row. Clicks go through ThrottledAction, which
 * shares a remembered timestamp so that taps closer together than its window are dropped.
 */
package me.com.synetra.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import kotlin.jvm.internal.Ref
import ui.components2.ListingState
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.appTypography as typography

/**
 * A list item with optional trailing and leading icons and up to two text blocks.
 */
@Composable
fun ListWithTrailingLeadingIcon(
    modifier: Modifier = Modifier,
    listingState: ListingState,
    showDivider: Boolean = true,
    onClick: () -> Unit = {},
) {
    val colors = LocalColorScheme.current

    Column(
        verticalArrangement = Arrangement.Center,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = ComponentDimensionTokens.listItemMinHeight)
            // Clickable without ripple; repeated clicks within the throttle window are ignored.
            .composed {
                // This is remembered inside composed, so each row keeps its own timestamp across
                // recompositions. The ThrottledAction built below is new on each recomposition but
                // reads this same ref. The timestamp starts at 0, so the first click always
                // passes. With the 400 ms window, taps at 1000, 1300 and 1400 ms run, are ignored,
                // and run, because an ignored tap does not move the timestamp.
                val lastClick = remember { Ref.LongRef() }
                val interactionSource = remember { MutableInteractionSource() }
                // Indication is null, so presses show no ripple. The default empty onClick still
                // leaves the row clickable.
                clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = ThrottledAction(lastClick, onClick),
                )
            },
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            listingState.trailingIcon?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = ""
                )
            }
            // weight(1f) gives this column all the width left over, which pushes the second text
            // block and the leading icon to the row's end.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = DimensionTokens.horizontalPadding)
            ) {
                listingState.firstTextTitle?.let {
                    ZalneviaAnnotatedText(
                        text = it,
                        style = typography.body.copy(color = colors.onSurface)
                    )
                }
                listingState.firstTextSubtitle?.let {
                    ZalneviaAnnotatedText(
                        text = it,
                        style = typography.caption
                    )
                }
            }


            // The whole second block, including its icon and subtitle, is skipped when
            // secondTextTitle is null, even if those other fields are set.
            listingState.secondTextTitle?.let { title ->
                listingState.secondTextIcon?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(DimensionTokens.itemSpacing)
                    )
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    ZalneviaAnnotatedText(
                        text = title,
                        style = typography.body.copy(color = colors.onSurface)
                    )
                    listingState.secondTextSubtitle?.let {
                        ZalneviaAnnotatedText(
                            text = it,
                            style = typography.caption
                        )
                    }
                }
            }


            listingState.leadingIcon?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = ""
                )
            }
        }

        // Without braces, the if guards only the Spacer. Top padding comes before height and
        // background, so the gap stays clear and only the thin line is filled with the outline
        // color.
        if (showDivider)
            Spacer(
                modifier = Modifier
                    .padding(top = DimensionTokens.largeSpacing)
                    .height(ComponentDimensionTokens.dividerHeight)
                    .fillMaxWidth()
                    .background(colors.outline)
            )
    }
}
