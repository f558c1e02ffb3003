/*
 * Draws one clickable row: an optional round leading icon, a title and a description each cut to
 * one line, a trailing icon, and a divider under the text. Both icons are picked from the states
 * held in item. Tapping the row calls onClick. Tapping the trailing icon passes
 * item.trailingIconState to onTrailingIconClick, with repeat taps throttled. The pair argument
 * only decides whether the divider is drawn.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
fun PickupDropOffItem(
    item: IconStates.IconStatesImpl,
    showLeadingIcon: Boolean = true,
    title: String = "",
    description: String = "",
    onTrailingIconClick: (TextStyles) -> Unit,
    onClick: () -> Unit = {},
    pair: kotlin.Pair<Int, Int>
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = DimensionTokens.itemTopPadding,
                bottom = DimensionTokens.itemBottomPadding
            )
            .clickable {
                onClick()
            }
    ) {
        // All four references are created even when no leading icon or divider is shown;
        // startIconRef is only linked to when showLeadingIcon is true.
        val (startIconRef, primaryTextRef, endIconRef, dividerRef) = createRefs()
        if (showLeadingIcon) {
            Box(
                modifier = Modifier
                    .constrainAs(startIconRef) {
                        start.linkTo(parent.start, DimensionTokens.edgeMargin)
                        // Top and bottom are linked to the text column rather than the parent, so
                        // the icon stays centred on the two lines of text.
                        top.linkTo(primaryTextRef.top)
                        bottom.linkTo(primaryTextRef.bottom)
                    }
                    .size(ComponentDimensionTokens.leadingIconSize)
                    .clip(CircleShape)
                    .background(LocalColorScheme.current.dividerColor)
            ) {
                Image(
                    painter = painterResource(leadingIconResource(item.leadingIconState)),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                )
            }
        }


        // The text column's start moves with showLeadingIcon: it sits itemSpacing after the icon,
        // or edgeMargin from the parent edge when there is no icon.
        Column(
            modifier = Modifier
                .constrainAs(primaryTextRef) {
                    start.linkTo(
                        if (showLeadingIcon) startIconRef.end else parent.start,
                        if (showLeadingIcon) DimensionTokens.itemSpacing else DimensionTokens.edgeMargin
                    )
                    // Linking the end to the trailing icon, together with fillToConstraints, gives
                    // the text only the space left between the icons, so long titles end in an
                    // ellipsis instead of running under the icon.
                    end.linkTo(endIconRef.start, DimensionTokens.itemSpacing)
                    // Only the top is tied to the parent, so the row's height comes from the text
                    // column and the divider below it.
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                }
        ) {
            ZalneviaText(
                text = title,
                style = MaterialTheme.typography.titleMedium.copy(
                    color = LocalColorScheme.current.primaryTextColor,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            ZalneviaText(
                text = description,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = LocalColorScheme.current.secondaryTextColor,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Image(
            painter = painterResource(trailingIconResource(item.trailingIconState)),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(endIconRef) {
                    end.linkTo(parent.end, DimensionTokens.edgeMargin)
                    top.linkTo(primaryTextRef.top)
                    bottom.linkTo(primaryTextRef.bottom)
                }
                .size(ComponentDimensionTokens.trailingIconSize)
                .composed {
                    // Click without ripple that ignores clicks within 400 ms of the last handled one
                    var lastClickTime by remember { mutableStateOf(0L) }
                    // Remembered so that the same source is kept across recompositions; indication
                    // = null turns off the ripple for this icon.
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        // lastClickTime starts at 0, so the first tap always passes. With a tap
                        // handled at 1000 ms, a tap at 1300 ms is dropped and does not move
                        // lastClickTime, so a tap at 1450 ms is handled.
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime >= 400L) {
                            onTrailingIconClick(item.trailingIconState)
                            lastClickTime = currentTimeMillis
                        }
                    }
                }
        )

        // The divider is drawn only when pair.first is less than pair.second minus one. For
        // example, pair (2, 4) draws it, while (3, 4) and (4, 4) do not.
        if (pair.first < pair.second - 1) {
            Divider(
                modifier = Modifier
                    .constrainAs(dividerRef) {
                        start.linkTo(primaryTextRef.start)
                        // The divider starts where the text starts, so it is inset past the
                        // leading icon and sits itemSpacing below the description.
                        top.linkTo(primaryTextRef.bottom, DimensionTokens.itemSpacing)
                    },
                thickness = 1.dp,
                color = LocalColorScheme.current.dividerColor
                )
        }
    }
}
