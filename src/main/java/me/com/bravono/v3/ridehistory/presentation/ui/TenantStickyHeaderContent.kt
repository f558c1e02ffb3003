/*
 * Draws a tenant ride history sticky header as a Surface containing the title that
 * TenantHeaderTitleContent builds from the same item, using the same layout as
 * StickyHeaderContent.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.geo.paging.TenantHistoryItem

class TenantStickyHeaderContent(
    private val item: TenantHistoryItem?
) {

    @Composable
    fun LazyItemScope.renderHeader(index: Int) {
        Surface(
            modifier = Modifier.a()
        ) {
            TenantHeaderTitleContent(item).renderTitle()
        }
    }
}
