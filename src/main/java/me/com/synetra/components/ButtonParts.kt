package me.com.synetra.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.ProgressDimens

/**
 * Outline width of the buttons' borders.
 */
object BorderDefaults {
    val width: Dp = 1.dp
}

/**
 * The spinner a button shows in place of its icon and text while it is loading.
 */
@Composable
fun ButtonLoadingIndicator() {
    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = ProgressDimens.strokeWidth)
}
