/*
 * Composes one paged ride history row by passing the item at its stored index to
 * RideHistoryListItem, along with the intent callback, the formatter and the navigation
 * controller.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.v3.ridehistory.data.models.RideHistoryIntent

class PagedRideItem(
	private val items: LazyPagingItems<RideHistoryResponse>?,
	private val index: Int,
	private val onCategorySelected: (RideHistoryIntent) -> Unit,
	private val formatter: (String) -> String,
	private val navigation: NavHostController?
) {

	@Composable
	fun LazyItemScope.renderItem() {
		RideHistoryListItem(
			items?.get(index),
			onCategorySelected,
			formatter,
			navigation
		)
	}
}
