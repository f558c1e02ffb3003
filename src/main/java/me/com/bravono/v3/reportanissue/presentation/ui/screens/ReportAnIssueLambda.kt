/*
 * Builds a two-level sample of report items as a map from each main item to its sub items, and
 * wraps it in a ReportAnIssueState with fixed texts. It renders ReportAnIssueScreen with a
 * remembered navigation controller and an action handler that does nothing. Every item uses the
 * same default icon.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.bravono.v3.reportanissue.presentation.components.LeadingIconState
import me.com.bravono.v3.reportanissue.presentation.components.ReportAnIssueState
import me.com.bravono.v3.reportanissue.presentation.components.ReportItem
import me.com.synetra.theme.common.AppIcons

/** Sample content for the report-an-issue screen: two main items with two sub items each. */
internal object ReportAnIssueLambda {
    @Composable
    fun Content() {
        val navController = rememberNavController()
        // mapOf keeps insertion order, so Main Item comes before Main Item Two when iterated. If
        // two keys were equal, only the last pair would remain. Main items carry
        // LeadingIconState.MainItem, and sub items carry LeadingIconState.SubItem.
        val reportItems = mapOf(
            ReportItem(
                "Main Item",
                LeadingIconState.MainItem(
                    imageUrl = "",
                ),
                AppIcons.defaultIcon
            ) to listOf(
                ReportItem(
                    "Sub Item one",
                    LeadingIconState.SubItem,
                    AppIcons.defaultIcon
                ),
                ReportItem(
                    "Sub Item two",
                    LeadingIconState.SubItem,
                    AppIcons.defaultIcon
                )
            ),
            ReportItem(
                "Main Item Two",
                LeadingIconState.MainItem(
                    imageUrl = "",
                ),
                AppIcons.defaultIcon
            ) to listOf(
                ReportItem(
                    "Sub Item three",
                    LeadingIconState.SubItem,
                    AppIcons.defaultIcon
                ),
                ReportItem(
                    "Sub Item four",
                    LeadingIconState.SubItem,
                    AppIcons.defaultIcon
                )
            )
        )
        // Arguments are positional. The fifth argument repeats the title of the second main item
        // exactly, so renaming one without the other makes them differ.
        val state = ReportAnIssueState(
            "Report An Issue",
            "Get help with rides",
            "Other help items",
            reportItems,
            "Main Item Two",
            true
        )
        // The empty lambda drops every action the screen sends.
        ReportAnIssueScreen(
            state = state,
            navController = navController,
            onAction = { }
        )
    }
}
