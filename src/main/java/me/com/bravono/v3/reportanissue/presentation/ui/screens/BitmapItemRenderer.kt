/*
 * Renders one thumbnail in the attached-images row and turns a tap on it into a removal request.
 * SubmitIssueScreen's buildThumbnailRow creates one renderer each time it builds the row, then
 * calls renderBitmapItem for each index of state.imageBitmap.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import me.com.bravono.v3.reportanissue.presentation.components.ImageThumbnail
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueAction
import me.com.bravono.v3.reportanissue.presentation.components.SubmitIssueState

internal class BitmapItemRenderer(
    private val state: SubmitIssueState,
    private val onAction: (ReportIssueAction) -> Unit
) {

    @Composable
    fun renderBitmapItem(item: LazyItemScope, index: Int) {
        // A null entry at this index draws nothing, but it still takes up an item slot in the lazy
        // row.
        state.imageBitmap[index]?.let {
            ImageThumbnail(it) { bitmap ->
                onBitmapClick(onAction, bitmap)
            }
        }
    }

    private fun onBitmapClick(
        onAction: (ReportIssueAction) -> Unit,
        bitmap: Bitmap
    ) {
        onAction(ReportIssueAction.OnRemoveImageClicked(bitmap))
    }
}
