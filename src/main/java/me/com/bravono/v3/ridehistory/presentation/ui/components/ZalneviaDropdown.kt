/*
 * Renders a rounded card with an optional icon, title and subtitle that opens and closes a list of
 * label/value pairs on tap. When the points string parses to 1 or more, a badge banner with a
 * translated message is drawn first in the same Box, and the card gets extra top padding so it
 * sits lower and covers part of the banner. Expansion lives in remembered state seeded from
 * initiallyExpanded. Taps are debounced and only flip that state when items is non-empty. Two
 * previews show the collapsed and expanded states.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import me.com.bravono.onboarding.utlis.formatWith
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.StrokeWidths
import me.com.synetra.theme.common.CornerRadiusTokens
import me.com.synetra.providers.LocalTranslations

/**
 * The caller's modifier is chained onto both the banner Column and the card Column, so any size,
 * padding or offset it sets applies to both layers.
 */
@Composable
fun DropdownWithIconAndTexts(
    modifier: Modifier=Modifier,
    width: Dp = ComponentDimensionTokens.dropdownWidth(),
    height: Dp = ComponentDimensionTokens.dropdownHeight(),
    @DrawableRes iconRes: Int? = null,
    points: String? = null,
    title: String? = null,
    subtitle: String? = null,
    items: List<Pair<String, String>>? = null,
    initiallyExpanded: Boolean = false
) {

    // remember has no key, so changing initiallyExpanded after the first composition has no
    // effect; the value is only read when this call enters composition.
    var expanded by remember { mutableStateOf(initiallyExpanded)}
    val translations = LocalTranslations.current
    // Null, non-numeric or non-positive input hides the banner; for example "12" gives 12 and
    // shows it, while "abc" gives 0 and "-3" gives -3, and both hide it.
    val pointCount = points?.toIntOrNull() ?: 0
    val hasPoints = pointCount >= 1
    // Box stacks its children in order, so the card drawn second paints over whatever part of the
    // banner it overlaps.
    Box {
        if (hasPoints) {
            Column(
                modifier = Modifier
                    .then(modifier)
                    .width(width = width)
                    .wrapContentHeight()
                    .background(LocalColorScheme.current.background(),
                        RoundedCornerShape(CornerRadiusTokens.large)
                    ),

                ) {
                // The bottom padding is larger than the top, which stretches the banner's
                // background downward into the area the card overlaps.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(horizontal = SizeTokens.spacingSmall)
                        .padding(
                            top = SizeTokens.spacingMedium,
                            bottom = SizeTokens.spacingLarge,
                        ),
                ) {
                    Image(
                        painter = painterResource(ComponentIndices.Icons.pointsBadge()),
                        contentDescription = ""
                    )
                    // The translated template goes to formatWith with the count parsed again from
                    // points; hasPoints already guarantees the parse succeeds, so the argument is
                    // the integer's text, e.g. "007" becomes "7".
                    ZalneviaText(
                        text = translations.translate("you_earned_belnefen_points").formatWith(points?.toIntOrNull().toString()),
                        style = AppTypography.typography().bodyLarge.copy(
                            color = LocalColorScheme.current.textPrimary()
                        ),
                        modifier = Modifier.padding(start = SizeTokens.spacingXSmall)
                    )
                }

            }
        }

        // The top padding comes before background and border, so the gap stays transparent and is
        // larger only when the banner needs room above the card.
        Column(
            modifier =
                Modifier
                    .then(modifier)
                    .width(width = width)
                    .wrapContentHeight()
                    .padding(top = if (hasPoints) SizeTokens.spacingXXLarge else SizeTokens.spacingXXSmall)
                    .background(LocalColorScheme.current.surface(),
                        RoundedCornerShape(CornerRadiusTokens.large)
                    )
                    .border(
                        StrokeWidths.thin,
                        LocalColorScheme.current.border(),
                        RoundedCornerShape(CornerRadiusTokens.large)
                    )
                    .composed {
                        // Remembered across recompositions and starting at 0, so the first
                        // click always clears the 400 ms window.
                        var lastClickTime by remember { mutableStateOf(0L) }
                        // indication = null turns off the ripple. The interaction source is
                        // remembered inside composed, so each card instance keeps its own.
                        clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() }
                        ) {
                            // Ignore clicks that follow the last handled one within 400 ms
                            val now = System.currentTimeMillis()
                            // Example: a tap at 1000 ms is handled; a tap at 1300 ms is dropped
                            // (300 < 400) and leaves lastClickTime alone; a tap at 1450 ms is
                            // handled because it is measured from 1000.
                            if (now - lastClickTime < 400)
                                return@clickable
                            // The same null-or-empty check hides the chevron below, so a card
                            // without items never looks expandable and never toggles.
                            if(!items.isNullOrEmpty()){
                                expanded = !expanded
                            }
                            // The time is recorded even when nothing toggled, so taps on a card
                            // without items still restart the 400 ms window.
                            lastClickTime = now
                        }
                    }
        ){
            Row (
                verticalAlignment = Alignment.CenterVertically,
                modifier =
                    Modifier
                        .height(height)
                        .padding(horizontal = SizeTokens.spacingSmall)
            ){
                // The icon is only composed when a resource id is given; otherwise the title row
                // starts at the padding edge.
                iconRes?.let {  Image(
                    painter = painterResource(it),
                    contentDescription = "",
                ) }

                // weight(1f) gives this row all the width the icon and chevron leave over, which
                // keeps the chevron at the trailing edge.
                Row (
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = SizeTokens.spacingSmall)
                ){
                    // The title takes the row's spare width, which pushes the subtitle to the end
                    // of the row.
                    title?.let{ ZalneviaText(text = it,
                        modifier = Modifier.weight(1f),
                        style = AppTypography.typography().bodyMedium) }
                    subtitle?.let { ZalneviaText(text =it,
                        style = AppTypography.typography().bodyMedium) }
                }
                if(!items.isNullOrEmpty()){
                    // The chevron is chosen from the current expanded value, so it flips on the
                    // same recomposition as the panel below.
                    Image(
                        painter = painterResource(
                            if(expanded)
                                ComponentIndices.Icons.chevronUp()
                            else ComponentIndices.Icons.chevronDown()),
                        contentDescription = ""
                    )
                }
            }
            // The panel depends only on expanded, so with initiallyExpanded true and no items it
            // still shows its padded background, and the guarded tap handler will not change
            // expanded.
            if(expanded){
                Column (
                    verticalArrangement = Arrangement.SpaceBetween,
                    modifier =
                        Modifier
                            .background(LocalColorScheme.current.surfaceVariant())
                            .padding(
                                horizontal = SizeTokens.spacingRegular,
                                vertical = SizeTokens.spacingTiny
                            )
                ){
                    // Only rows before the last get bottom spacing; with two items, index 0 gets
                    // spacingSmall and index 1 gets none, so the panel's own vertical padding sets
                    // the bottom edge.
                    items?.forEachIndexed { index , item ->
                        Row (
                            horizontalArrangement = Arrangement.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    bottom =
                                        if (index < items.size - 1) SizeTokens.spacingSmall
                                        else
                                            ComponentDimensionTokens.spacingNone())
                        ){
                            // The pair's first value is shown in the smaller label style and its
                            // second in the body style, side by side and centred in the row.
                            ZalneviaText(text = item.first,
                                style = AppTypography.typography().labelSmall)
                            ZalneviaText(text = item.second,
                                style = AppTypography.typography().bodyMedium)
                        }
                    }
                }
            }
        }
    }
}




/**
 * Shows the collapsed card with two items, so only the header and the down chevron appear, with no
 * points banner.
 */
@Preview
@Composable
fun DropdownWithIconAndTextsPreview(){
    AppTheme {
        // Collapsed preview
        DropdownWithIconAndTexts(
            iconRes = ComponentIndices.Icons.stopStatus(),
            title = "Trip Title",
            subtitle = "1:23 PM, Saturday 3 June 2025",
            items = listOf(
                "Boarded from" to "Al-Khuraiba",
                "Dropped at" to "KFUPM Main Gate"
            ),
            initiallyExpanded = false
        )
    }
}

/**
 * Passes initiallyExpanded = true, so the item panel and the up chevron show on the first frame.
 */
@Preview
@Composable
fun DropdownWithIconAndTextsExpandedPreview() {
    AppTheme {
        // Expanded preview
        DropdownWithIconAndTexts(
            iconRes = ComponentIndices.Icons.scanQrCode(),
            title = "Trip Title (Expanded)",
            subtitle = "5:45 PM, Sunday 4 June 2025",
            items = listOf(
                "Boarded from" to "Downtown",
                "Dropped at" to "Airport"
            ),
            initiallyExpanded = true
        )
    }
}
