/*
 * Renders one filter chip for a SybeLiaFilters option as a rounded, bordered pill whose background
 * shows whether it is selected. The label is the option's nameKey, translated and then
 * capitalized. The index picks the decoration: position 0 gets a leading filter icon, and every
 * other position gets a trailing dropdown arrow. A tap first hands the option to onFilterSelected,
 * then records an analytics event that differs for sort and filter chips.
 */
package me.com.bravono.v3.sybelia.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import me.com.synetra.providers.LocalTranslations
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.v2.common.utils.StringUtils
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import me.com.synetra.components.ZalneviaText
import sybelia.SybeLiaFilters
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.appTypography

/**
 * The caller owns selection state and passes it in as selected; index is only compared with 0.
 */
@Composable
fun Filters(sybeLiaFilters: SybeLiaFilters, index: Int, selected: Boolean,
    onFilterSelected: (SybeLiaFilters) -> Unit = {}) {
    val translations = LocalTranslations.current
    val colors = LocalColorScheme.current

    // Only the background depends on selected; the border and text colors stay the same in both
    // states.
    val enabledColor = when {
        selected -> colors.selectedBackgroundColor
        else -> colors.backgroundColor
    }

    // Order matters here. clip comes first, so the border, the background and the tap ripple stay
    // inside the 25.dp rounded shape. Because clickable follows padding, the touch region leaves
    // out chipPadding on each side.
    val modifier = Modifier
        .wrapContentSize()
        .clip(RoundedCornerShape(25.dp))
        .border(1.dp, colors.borderColor, RoundedCornerShape(25.dp))
        .background(enabledColor)
        .padding(horizontal = DimensionTokens.chipPadding)
        .clickable {
            // The selection callback runs before any tracking call.
            onFilterSelected(sybeLiaFilters)
            // Sort chips and filter chips report different analytics events
            if ((sybeLiaFilters.filterName ?: "").equals(
                    SybeLiaViewModel.SybeLiaFilterName.SORT.value,
                    ignoreCase = true
                )
            ) {
                // filterName matched SORT.value ignoring case, so "Sort" and "sort" both land
                // here, and a null filterName is compared as an empty string. Each branch sends
                // the same event name to both trackEvent and logEvent.
                AnalyticsTracker.getInstance().trackEvent("sybelia_sort_tap", "sybelia_screen")
                AnalyticsTracker.getInstance().logEvent("sybelia_sort_tap", "sybelia_screen")
            } else {
                AnalyticsTracker.getInstance().trackEvent("sybelia_filter_tap", "sybelia_screen")
                AnalyticsTracker.getInstance().logEvent("sybelia_filter_tap", "sybelia_screen")
            }
        }

    // nameKey is a translation key rather than display text; a null key is passed on as an empty
    // string.
    val displayText = sybeLiaFilters.nameKey ?: ""

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The fixed 34.dp height keeps every chip the same height whatever its label.
        Row(
            modifier = Modifier
                .height(34.dp)
                .wrapContentSize()
                .padding(horizontal = DimensionTokens.innerSpacing),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Only the chip at position 0 gets the leading filter icon, drawn without a size
            // modifier, so the caller's ordering decides which option gets it.
            if (index == 0) {
                Image(
                    painter = painterResource(R.drawable.filter_outlined),
                    contentDescription = "Image",
                    modifier = Modifier
                        .padding(end = DimensionTokens.innerSpacing),
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.FillBounds
                )
            }

            // The label is translated first and then capitalized, and it is limited to one line
            // with an ellipsis when too wide.
            ZalneviaText(
                text = StringUtils.capitalize(translations.translate(displayText)),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = appTypography.chipLabel.copy(color = colors.textColor),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(bottom = DimensionTokens.textBottomPadding)
            )

            // The condition is the exact opposite of the index == 0 check, so a chip never shows
            // both icons.
            if (index != 0) {
                Image(
                    painter = painterResource(ComponentIndices.dropDown),
                    contentDescription = "Image",
                    modifier = Modifier
                        .padding(start = DimensionTokens.innerSpacing)
                        .size(ComponentDimensionTokens.smallIconSize),
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}
