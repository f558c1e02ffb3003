/*
 * Shows a pager of promotion banners with a spacer below it, inside a column laid out from the
 * top-start corner. A click on a banner is turned into a PromotionBannerClicked event and sent to
 * the caller's onEvent.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.dashboard.navigation.DashboardEvent
import me.com.synetra.theme.common.DimensionTokens
import me.com.bravono.models.Area

@Composable
fun PromotionBanners(
    modifier: Modifier,
    promotionBannerList: List<Area.BannerModel>,
    onEvent: (DashboardEvent) -> Unit
) {

    // This local function wraps the chosen banner in a DashboardEvent, so the pager only needs a
    // callback that takes a model.
    fun onPromotionSelected(model: Area.BannerModel) {
        onEvent(DashboardEvent.PromotionBannerClicked(model))
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PromotionPagerView(
            bannersState = promotionBannerList,
            onClick = ::onPromotionSelected
        )

        // This spacer adds top padding of DimensionTokens.spacerHeight, which gives fixed space
        // below the pager.
        Spacer(
            modifier = Modifier.padding(
                top = DimensionTokens.spacerHeight
            )
        )
    }
}
