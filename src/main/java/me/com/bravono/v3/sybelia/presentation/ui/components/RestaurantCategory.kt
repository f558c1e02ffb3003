/*
 * Draws one tappable recommended-place tile: an optional image loaded from the place's URL, above
 * its translated title on a single ellipsized line. A tap looks up the dining-type filter among
 * the state's filters and narrows it to one option built from the recommended place. It then sends
 * that filter and an updated filter map to the action handler, asks for filtered restaurants, and
 * logs the tap to two trackers. If the state has no dining-type filter, the tap does nothing.
 */
package me.com.bravono.v3.sybelia.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.em
import sybelia.SybeLiaFilters
import sybelia.Options as SybeLiaOption
import sybelia.RecommendedPlaces
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v2.ui.dashboard.composeViews.loadPicture
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.providers.LocalTranslations as LocalTranslationManager

@Composable
fun RecommendedOptions(
    dineInOptions: Map<SybeLiaFilters, SybeLiaOption>?,
    sybeLiaState: SybeLiaState,
    recommendedPlaces: RecommendedPlaces,
    onSybeLiaAction: (SybeLiaAction) -> Unit
) {
    // The translation provider is read from the composition and used only for the title text.
    val translation = LocalTranslationManager.current

    Column(
        modifier = Modifier
            .size(SizeTokens.iconSize + SizeTokens.spacing)
            .clickable(
                onClick = {
                    // Applies the recommended place as the selected dining-type filter
                    val recommendedFilter = ArrayList(sybeLiaState.allFilters).find {
                        // The match ignores case, and find returns the first matching filter, or
                        // null when none matches, which turns the tap into a no-op.
                        it.filterName.equals(
                            SybeLiaViewModel.SybeLiaFilterName.DINING_TYPE.value,
                            ignoreCase = true
                        )
                    }
                    recommendedFilter?.let {
                        // remoteFilter is always true here, and every other field is copied
                        // straight from the recommended place.
                        val selectedOptionData = SybeLiaOption(
                            title = recommendedPlaces.title,
                            optionValue = recommendedPlaces.optionValue,
                            remoteFilter = true,
                            translationKey = recommendedPlaces.translationKey,
                            qlubOnly = recommendedPlaces.qlubOnly
                        )
                        // The copy keeps the filter's other fields and swaps its options for this
                        // single one, so a dining-type filter with five options becomes one with
                        // only the recommended option.
                        val actualRecommendedFilter =
                            it.copy(options = ArrayList(listOf(selectedOptionData)))
                        // A null map starts empty, and toMutableMap works on a copy, so the
                        // caller's map is left as it was.
                        val map = (dineInOptions ?: mapOf()).toMutableMap()
                        map[actualRecommendedFilter] = selectedOptionData

                        // The actions go out in this order, the restaurants loaded last, and the
                        // applied and selected actions share the same map instance.
                        onSybeLiaAction(SybeLiaAction.SetCurrentFilter(actualRecommendedFilter))
                        onSybeLiaAction(SybeLiaAction.SetAppliedFilter(map))
                        onSybeLiaAction(
                            SybeLiaAction.OnFilterOptionSelected(
                                filterMap = map
                            )
                        )
                        // The recommended filter is the same narrowed object sent as the current
                        // filter above.
                        onSybeLiaAction(
                            SybeLiaAction.SetRecommendedFilter(
                                sybeLiaFilters = actualRecommendedFilter
                            )
                        )
                        onSybeLiaAction(SybeLiaAction.GetFilteredRestaurants())
                        // Only a qlubOnly of exactly true sends the fixed label; null or false
                        // sends optionValue, and a null value leaves the category out of the
                        // tracked properties.
                        trackRecommendedPlaceTap(
                            if (recommendedPlaces.qlubOnly == true) "qlub" else recommendedPlaces.optionValue
                        )
                    }
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no imageUrl no painter is built and the image is skipped, so the tile shows only
        // its title.
        val painter = recommendedPlaces.imageUrl?.let { image ->
            loadPicture(
                url = image,
                placeholder = painterResource(R.drawable.image_placeholder)
            )
        }
        painter?.let {
            // Fit scales the whole picture into the fixed height and full width without cropping,
            // with rounded corners clipped.
            Image(
                painter = it,
                contentDescription = "Image",
                modifier = Modifier
                    .height(SizeTokens.imageHeight)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(ComponentDimensionTokens.cornerRadius)),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            )
        }
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(top = DimensionTokens.spacingSmall, bottom = DimensionTokens.spacingSmall),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title stays on one line, cut with an ellipsis when too long, and slight negative
            // letter spacing tightens it.
            ZalneviaText(
                text = translation.translate(recommendedPlaces.translationKey.toString()),
                modifier = Modifier.wrapContentSize(),
                letterSpacing = (-0.03).em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.body.copy(color = LocalColorScheme.current.text)
            )
        }
    }
}

/**
 * Reports a recommended-place tap to two trackers, the general one getting the tap's origin and
 * category.
 */
private fun trackRecommendedPlaceTap(categoryType: String?) {
    val properties = HashMap<String, Any>().apply {
        put("interacted_from", "sybelia_screen")
        // The category key is added only when a value is given, so a null category leaves the map
        // with just the origin.
        categoryType?.let { put("category_type", it) }
    }

    // The event name is fixed, so every recommended tile reports the same event and differs only
    // in its properties.
    AnalyticsTracker.getInstance().trackEventAndAnalytics("sybelia_recommended_place_tap", properties)

    // This event always carries source "sybelia_screen" and value "qlub", whatever the category.
    EventTracker.trackEvent(
        setOf(CleverTapKeys.EventNames.SYBELIA_RECOMMENDED_PLACE_TAP),
        TrackingEvent(
            source = "sybelia_screen",
            value = "qlub"
        )
    )
}
