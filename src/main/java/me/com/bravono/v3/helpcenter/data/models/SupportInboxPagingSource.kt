/*
 * Serves the support inbox to Paging 3 one page at a time. Each load asks the repository for a
 * page number and takes its first flow emission. It turns success into a page and either an API
 * failure or a thrown exception into an error result. Keys are zero-based page indices; paging
 * only moves forward and stops at the first empty page.
 */
package me.com.bravono.v3.helpcenter.data.models

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.phone.ApiResult
import me.com.bravono.infrastructure.network.response.helpcenter.InboxItem
import kotlinx.coroutines.flow.first
import me.com.bravono.v3.helpcenter.data.repositories.HelpCenterRepository

class SupportInboxPagingSource(
    private val repository: HelpCenterRepository
) : PagingSource<Int, InboxItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, InboxItem> {
        return try {
            // A null key means a first load or a refresh without an anchor, so loading starts at
            // page 0.
            val page = params.key ?: 0

            // Only the first emission of the repository flow is used
            val apiResult = repository.getSupportInbox(page).first()

            when (apiResult) {
                is ApiResult.Success -> {

                    val items = apiResult.data?.inboxItems ?: emptyList()

                    // Next key is null once a page comes back empty
                    val nextKey = if (items.isEmpty()) {
                        null
                    } else {
                        page + 1
                    }

                    LoadResult.Page(
                        data = items,
                        prevKey = null, // Only paging forward
                        nextKey = nextKey
                    )
                }

                is ApiResult.Failure -> {
                    // The exception message is null when `readErrorBody` gives no message value.
                    LoadResult.Error(Exception(apiResult.readErrorBody()?.messageValue))
                }
            }

        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, InboxItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own number. For example, a page with prevKey null and
            // nextKey 3 refreshes from page 2. Since prevKey is always null here, the nextKey
            // branch decides the result.
            anchorPage?.prevKey?.plus(1)
                ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
