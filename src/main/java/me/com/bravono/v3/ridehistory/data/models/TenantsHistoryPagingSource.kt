/*
 * Pages through the history of one fixed tenant for the Paging library, keyed by a zero-based page
 * number. Each load requests that page and returns its content list.
 */
package me.com.bravono.v3.ridehistory.data.models

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.flow.first
import app.geo.paging.TenantHistoryItem
import me.com.bravono.v3.ridehistory.data.repositories.RideHistoryRepository
import app.phone.ApiResult

class TenantsHistoryPagingSource(
    private val repository: RideHistoryRepository,
    private val tenantId: Int
) : PagingSource<Int, TenantHistoryItem>() {

    companion object {
        const val STARTING_PAGE_INDEX = 0
    }

    override fun getRefreshKey(state: PagingState<Int, TenantHistoryItem>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        // prevKey is always null here, so this returns nextKey minus one: a nextKey of 4 gives 3,
        // and null falls back to page 0.
        return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, TenantHistoryItem> {
        return try {
            val position = params.key ?: STARTING_PAGE_INDEX
            val apiResult = repository.getTenantHistory(position, tenantId).first()

            when (apiResult) {
                is ApiResult.Success -> {
                    val page = apiResult.data
                    val data = page?.content ?: emptyList()

                    // An empty content list ends paging, and a missing body counts as empty.
                    LoadResult.Page(
                        data = data,
                        prevKey = null,
                        nextKey = if (data.isEmpty()) null else position + 1
                    )
                }
                is ApiResult.Failure -> {
                    // A null errorBody yields an exception with a null message.
                    LoadResult.Error(Exception(apiResult.errorBody?.messageValue))
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown during the load, including from the repository call, become an
            // error page instead of propagating.
            LoadResult.Error(e)
        }
    }
}
