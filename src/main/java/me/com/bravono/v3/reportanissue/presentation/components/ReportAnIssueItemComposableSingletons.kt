/*
 * Holds a composable lambda that renders one ReportAnIssueItem with a bare Modifier and a SubItem
 * entry using the default icon token.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.IconTokens

object ReportAnIssueItemComposableSingletons {

    /**
     * The long title, which starts with a space, shows how the item lays out text beyond one line.
     */
    val reportItemPreviewContent: @Composable () -> Unit = {
        ReportAnIssueItem(
            Modifier,
            ReportItem(
                " I am title ver large title that goes to line two too, lets see if more characters are added do I even capture line three?",
                LeadingIconState.SubItem,
                IconTokens.defaultIcon
            )
        )
    }

}
