/*
 * Renders the report-an-issue screen with a fixed sample state of two main entries, each mapped to
 * two sub entries. It also creates a remembered navigation controller and passes an action handler
 * that discards every action. Nothing is read from outside, so each composition gets the same
 * content.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.bravono.v3.reportanissue.presentation.components.ItemAction
import me.com.bravono.v3.reportanissue.presentation.components.ReportAnIssueScreenState
import me.com.bravono.v3.reportanissue.presentation.components.ReportItem
import me.com.synetra.theme.common.IconTokens

internal object ReportAnIssueScreenLambda {
    @Composable
    fun Content() {
        // The controller is remembered, so recomposition reuses the same instance rather than
        // creating a new one.
        val navController = rememberNavController()
        // mapOf keeps insertion order, so iteration yields "Main Item" before "Main Item Two".
        // focusedItemTitle matches the title given to the second key.
        ReportAnIssueScreen(
            state = ReportAnIssueScreenState(
                title = "Report An Issue",
                content = "Get help with rides",
                pageContent = "Other help items",
                listOfItems = mapOf(
                    ReportItem("Main Item", ItemAction.Link(""), IconTokens.iconSize) to listOf(
                        ReportItem("Sub Item one", ItemAction.None, IconTokens.iconSize),
                        ReportItem("Sub Item two", ItemAction.None, IconTokens.iconSize)
                    ),
                    ReportItem("Main Item Two", ItemAction.Link(""), IconTokens.iconSize) to listOf(
                        ReportItem("Sub Item three", ItemAction.None, IconTokens.iconSize),
                        ReportItem("Sub Item four", ItemAction.None, IconTokens.iconSize)
                    )
                ),
                focusedItemTitle = "Main Item Two",
                isExpandeForFirst = false
            ),
            navController = navController,
            onAction = ReportAnIssueScreenActionHandler
        )
    }
}
