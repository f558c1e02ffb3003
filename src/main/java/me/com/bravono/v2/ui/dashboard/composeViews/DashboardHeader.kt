package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.components.ShimmerWithAvatarAndText

/**
 * Fills the header slot of the dashboard panel while favourites and recents load; the address
 * list hides it once they arrive. One placeholder row for each of the (at most two) addresses.
 */
@Composable
fun DashboardHeader() {
    Column(modifier = Modifier.fillMaxWidth()) {
        repeat(2) {
            ShimmerWithAvatarAndText()
        }
    }
}
