/*
 * Draws one rounded, bordered filter chip whose background follows the selection flag and whose
 * label text comes from the view model. A tap first hands the chip's filter to the caller, then
 * sends both a generic and a Firebase analytics event, choosing sort or filter events by comparing
 * the filter name with the sort name. The chip's position picks the icon layout, so callers are
 * expected to pass each chip's index in the list.
 */
package me.com.bravono.v3.sybelia.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.TrackingManager
import me.com.bravono.v2.common.utils.StringUtils
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.ColorResources
import me.com.synetra.theme.common.Dimensions
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.common.zalneviaTypography
import sybelia.SybeLiaFilters

/**
 * The view model may be null, and then the label is built from capitalizing a null lookup. With
 * the default selectedFilter a tap only sends analytics.
 */
@Composable
fun Filters(
  sybeLiaViewModel: SybeLiaViewModel?,
  sybeLiaFilters: SybeLiaFilters,
  index: Int,
  isSelected: Boolean,
  selectedFilter: (SybeLiaFilters) -> Unit = {},
) {

  // Clip comes before background and clickable, so both the fill and the press ripple stay inside
  // the 25 dp rounded shape. Because padding comes before clickable, the tap target covers only
  // the area inside the horizontal padding.
  Box(
    modifier = Modifier.wrapContentWidth()
      .clip(RoundedCornerShape(25.dp))
      .border(1.dp, LocalExtendedColors.current.borderColor, RoundedCornerShape(25.dp))
      .background(
        if (isSelected) LocalExtendedColors.current.selectedBackgroundColor
        else LocalExtendedColors.current.backgroundColor
      )
      .padding(horizontal = Dimensions.paddingMedium)
      .clickable {
        // The caller is told about the selection before any tracking runs, so the selection goes
        // through even if a tracking call fails afterwards.
        selectedFilter(sybeLiaFilters)

        // orEmpty keeps the comparison below from running on a null name.
        val analyticsKey = sybeLiaFilters.filterName.orEmpty()
        when {
          // Case is ignored. For example, if the sort name were "sort", a filterName of "Sort"
          // would match and send the two sort events, each tagged with the same screen name.
          analyticsKey.equals(other = SybeLiaViewModel.SybeLiaFilterName.SORT.value,
            ignoreCase = true) -> {
            TrackingManager.getInstance().trackEvent("SybeLia Sort Tap", "dine_out_screen")
            TrackingManager.getInstance().trackFirebaseEvent("sybelia_sort_tap", "dine_out_screen")
          }
          else -> {
            // Every name that does not match the sort name is counted as a filter tap.
            TrackingManager.getInstance().trackEvent("SybeLia Filter Tap", "dine_out_screen")
            TrackingManager.getInstance().trackFirebaseEvent("sybelia_filter_tap", "dine_out_screen")
          }
        }
      }, contentAlignment = Alignment.Center,
  ) {
    // The fixed 34 dp height keeps chips with and without the funnel icon the same height.
    Row(modifier = Modifier.height(34.dp).wrapContentWidth()
      .padding(horizontal = Dimensions.paddingSmall),
      verticalAlignment = Alignment.CenterVertically,
      content = {
        // The first filter shows a funnel icon before its label, the others a trailing icon
        if (index == 0) {
          Image(painter = painterResource(id = R.drawable.ic_funnel),
            contentDescription = "Image",
            modifier = Modifier.padding(end = Dimensions.paddingSmall),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillBounds,)
        }
        ZalneviaText(modifier = Modifier.wrapContentWidth(),
          text = StringUtils.capitalize(sybeLiaViewModel?.getText(
            sybeLiaFilters.nameKey.toString())),
          style = zalneviaTypography.bodySmall.copy(color = LocalExtendedColors.current.textColor),
          overflow = TextOverflow.Ellipsis,
          maxLines = 1)
        if (index != 0) {
          // This icon is taken from the theme's ColorResources instead of the app's drawables.
          Image(modifier = Modifier.padding(start = Dimensions.paddingSmall),
            contentScale = ContentScale.FillBounds,
            contentDescription = "Image",
            alignment = Alignment.TopCenter,
            painter = painterResource(id = ColorResources.dropdownIcon),)
        }
      },)
  }
}
