/*
 * Renders the title of a ride history group by formatting the response's createdAt value, using
 * the theme's title style and the header bottom padding.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.v3.ridehistory.presentation.ui.components.formatMonthYearSafe
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.DimensionTokens

class HeaderTitleContent(
    private val response: RideHistoryResponse?
) {

    @Composable
    fun renderTitle() {
        ZalneviaText(
            text = formatMonthYearSafe(response?.createdAt.orEmpty()),
            modifier = Modifier.padding(bottom = DimensionTokens.headerPadding()),
            style = AppTypography.typography().titleStyle()
        )
    }
}
