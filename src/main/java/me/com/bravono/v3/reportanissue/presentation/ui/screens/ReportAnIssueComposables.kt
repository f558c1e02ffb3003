/*
 * Exposes the sample report-an-issue screen as a stored composable lambda.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

import androidx.compose.runtime.Composable

object ReportAnIssueComposables {

    val reportAnIssueContent: @Composable () -> Unit = { ReportAnIssueLambda.Content() }
}
