/*
 * Holds one composable lambda that renders a single ReportAnIssueItem from a fixed ReportItem with
 * a sub-item leading icon and a chevron trailing icon.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import androidx.compose.runtime.Composable
import me.com.synetra.theme.common.ComponentIcons

internal object ReportAnIssueItemSingletons {
  val lambda1: @Composable () -> Unit =
	@Composable {
	  // The title is long enough to wrap past one line.
	  val item =
		  ReportItem(" I am title ver large title that goes to line two too, lets see if more characters are added do I even capture line three?",
		  leadingIconState = LeadingIconState.SubItem, trailingIcon = ComponentIcons.chevron(), )
	  ReportAnIssueItem(modifier = androidx.compose.ui.Modifier, state = item)
	}

}
