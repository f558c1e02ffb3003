/*
 * Serves ride history to the Paging library one page at a time, keyed by a zero-based page number.
 * Each load fetches that page from the repository and can put the response's scheduled rides ahead
 * of the history entries. API failures and thrown exceptions become LoadResult.Error.
 */
package me.com.bravono.v3.ridehistory.data.models

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.first
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.v3.ridehistory.data.repositories.RideHistoryRepository
import me.com.bravono.v3.ridehistory.presentation.ui.components.isScheduledStatus
import app.phone.ApiResult

class RideHistoryPagingSource(
    private val repository: RideHistoryRepository,
    private val includeUpcoming: Boolean = false,
    private val upcomingRides: String = ""
) : PagingSource<Int, RideHistoryResponse>() {

    companion object {
        const val STARTING_PAGE_INDEX = 0
    }

    override fun getRefreshKey(state: PagingState<Int, RideHistoryResponse>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        // prevKey is always null here, so this yields nextKey minus one. For example, nextKey 3
        // gives refresh key 2, and a last page with no nextKey gives null, so the refresh restarts
        // at page 0.
        return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, RideHistoryResponse> {
        return try {
            val position = params.key ?: STARTING_PAGE_INDEX
            // Only the first value the repository flow emits is used.
            val apiResult = repository.getRidesHistory(position).first()

            when (apiResult) {
                is ApiResult.Success -> {
                    val rideListResponse = apiResult.data
                    val rawData = rideListResponse?.ridesHistory ?: emptyList()

                    val entriesToShow = mutableListOf<RideHistoryResponse>()

                    // Scheduled rides are listed ahead of the ride history
                    if (includeUpcoming) {
                        val scheduledRides = rideListResponse?.ridesScheduled ?: emptyList()
                        for (ride in scheduledRides) {
                            // This runs on every load, so each page begins with that response's
                            // scheduled rides, each with createdAt replaced by upcomingRides.
                            ride.createdAt = upcomingRides
                            if (isScheduledStatus(ride.schedulingState)) {
                                ride.state = "SCHEDULED"
                            }
                            entriesToShow.add(ride)
                        }
                    }

                    entriesToShow.addAll(rawData)

                    // Only the history list decides when paging ends. For example, page 0 with 20
                    // history entries gives nextKey 1, while an empty history gives null even if
                    // scheduled rides were added.
                    LoadResult.Page(
                        data = entriesToShow,
                        prevKey = null,
                        nextKey = if (rawData.isEmpty()) null else position + 1
                    )
                }
                is ApiResult.Failure -> {
                    LoadResult.Error(Exception(apiResult.errorBody?.messageValue))
                }
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
