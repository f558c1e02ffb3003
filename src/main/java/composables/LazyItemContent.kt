package composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** One item of a sheet's content (a button of the booking-state sheets), composed with [it]. */
interface LazyItemContent {
    @Composable
    fun composeContent(it: Modifier)
}
