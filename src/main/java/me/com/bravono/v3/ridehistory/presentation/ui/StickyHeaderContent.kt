/*
 * Draws a ride history sticky header as a Surface containing the title that HeaderTitleContent
 * builds from the same response.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse

class StickyHeaderContent(
    private val response: RideHistoryResponse?
) {

    @Composable
    fun LazyItemScope.renderHeader(index: Int) {
        Surface(
            modifier = Modifier.a()
        ) {
            // The title wrapper is rebuilt on each composition and keeps only the response.
            HeaderTitleContent(response).renderTitle()
        }
    }
}
