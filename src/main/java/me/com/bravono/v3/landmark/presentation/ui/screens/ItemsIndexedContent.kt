/*
 * Draws one direction step for each lazy-list index, passes the image and video tap callbacks down
 * to it, then adds a fixed spacer below.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.map.event.DirectionStep
import me.com.synetra.theme.common.ComponentDimensionTokens

class ItemsIndexedContent(
    private val items: List<Any?>,
    private val onImageTap: (String) -> Unit,
    private val onVideoTap: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Each entry must be a DirectionStep; any other value, null included, makes this cast
        // throw.
        val step = items[index] as DirectionStep
        showStepItem(index, step, onImageTap, onVideoTap)
        Spacer(modifier = Modifier.height(ComponentDimensionTokens.itemSpacing))
    }
}
