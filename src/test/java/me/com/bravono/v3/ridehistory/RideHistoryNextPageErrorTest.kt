package me.com.bravono.v3.ridehistory

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse
import me.com.bravono.v3.ComposeNodes
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryScreen
import me.com.bravono.v3.ridehistory.presentation.ui.components.RideHistoryState
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** "My rides" lists the first page; when the next page fails on the network, the list says so. */
@RunWith(RobolectricTestRunner::class)
class RideHistoryNextPageErrorTest {

    @Test
    fun failedNextPageShowsTheError() {
        val ride = RideHistoryResponse().apply {
            id = "ride-1"
            state = "FINISHED"
            createdAt = "2025-03-14 09:30:00"
        }
        // Page 0 holds the ride; page 1 fails as an unreachable server does.
        val rides = Pager(PagingConfig(pageSize = 10, prefetchDistance = 2, enablePlaceholders = false)) {
            object : PagingSource<Int, RideHistoryResponse>() {
                override fun getRefreshKey(state: PagingState<Int, RideHistoryResponse>): Int? = null
                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RideHistoryResponse> =
                    if ((params.key ?: 0) == 0) LoadResult.Page(listOf(ride), null, 1)
                    else LoadResult.Error(IOException("Unable to resolve host"))
            }
        }.flow
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ZalneviaPassengerTheme {
                RideHistoryScreen(
                    navController = rememberNavController(),
                    state = RideHistoryState(false, null, null, 0, rides, null, emptyList(), true),
                    rideHistoryText = { it }
                )
            }
        }

        ComposeNodes.waitFor(activity, "Something went wrong on our side")
    }
}
