package me.com.synetra.extensions

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp

// Pads for the navigation bar and adds extra bottom padding so the total is at least minBottom
public fun Modifier.navigationBarsPadding(
    minBottom: Dp
) = composed {
    val bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Extra padding tops the bar inset up to minBottom, e.g. a 24dp bar with minBottom 32dp adds
    // 8dp, while a 48dp bar adds 0dp.
    val extraBottom = bottom.coerceAtLeast(minBottom) - bottom
    navigationBarsPadding().padding(bottom = extraBottom)
}

// Pads start and end by the same amount
fun Modifier.horizontalPadding(padding: Dp) = padding(horizontal = padding)
