/*
 * Exposes the sample submit-issue screen as a stored composable lambda.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

import androidx.compose.runtime.Composable

object SubmitIssueComposables {

    val submitIssueContent: @Composable () -> Unit = { SubmitIssueLambda.Content() }
}
