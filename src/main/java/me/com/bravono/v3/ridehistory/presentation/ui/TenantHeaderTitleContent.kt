/*
 * Renders the title of a tenant ride history group from the item's date, using the theme's title
 * style and the header bottom padding. It follows the same layout as HeaderTitleContent but takes
 * a TenantHistoryItem.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.geo.paging.TenantHistoryItem
import me.com.bravono.v3.ridehistory.presentation.ui.components.formatMonthYear
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.DimensionTokens

class TenantHeaderTitleContent(
    private val item: TenantHistoryItem?,
) {

    @Composable
    fun renderTitle() {
        // Unlike HeaderTitleContent, a null item or date reaches formatMonthYear as null, not
        // as an empty string.
        ZalneviaText(
            text = formatMonthYear(item?.date),
            modifier = Modifier.padding(bottom = DimensionTokens.headerPadding()),
            color = Color.Black,
            style = AppTypography.typography().titleStyle()
        )
    }
}
