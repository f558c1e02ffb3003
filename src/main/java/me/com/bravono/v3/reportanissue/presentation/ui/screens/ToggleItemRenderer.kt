/*
 * Renders the round add-image button that ends the thumbnail row and asks for a new attachment
 * when pressed. buildThumbnailRow creates it with the same state and onAction as the thumbnails
 * and adds it as the last item.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.bravono.R
import me.com.bravono.v3.reportanissue.presentation.components.CircleButtonTemp
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueAction
import me.com.bravono.v3.reportanissue.presentation.components.SubmitIssueState

internal class ToggleItemRenderer(
    private val state: SubmitIssueState,
    private val onAction: (ReportIssueAction) -> Unit
) {

    @Composable
    fun renderToggleItem(item: LazyItemScope) {
        // Only an addImageEnabled value equal to true enables the button; any other value shows it
        // disabled, including null if the type allows it.
        CircleButtonTemp(
            modifier = Modifier.padding(start = DimensionTokens.tinySpacing()),
            iconRes = R.drawable.vector_add_image_sign_circle,
            size = ComponentDimensionTokens.addImageButtonSize(),
            iconSize = ComponentDimensionTokens.addImageIconSize(),
            enabled = state.addImageEnabled == true
        ) {
            onCheckedClick(state, onAction)
        }
    }

    private fun onCheckedClick(state: SubmitIssueState, onAction: (ReportIssueAction) -> Unit) {
        // The flag is checked again here, against the state captured at construction, so a click
        // never dispatches while that flag is not true.
        if (state.addImageEnabled == true) {
            onAction(ReportIssueAction.OnAddAttachmentClicked)
        }
    }
}
