/*
 * Hands each issue list the view model emits to onReportIssueList, skipping null emissions.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import kotlinx.coroutines.flow.collectLatest

private suspend fun RideHistoryActivity.observeReportIssueList() =
    viewModel.reportIssueList.collectLatest {
        it?.let { issueList -> onReportIssueList(issueList) }
    }
