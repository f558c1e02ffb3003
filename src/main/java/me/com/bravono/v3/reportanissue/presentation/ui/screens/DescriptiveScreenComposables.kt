/*
 * Exposes the sample descriptive screen as a stored composable lambda value.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.screens

import androidx.compose.runtime.Composable

object DescriptiveScreenComposables {

    val descriptiveScreenContent: @Composable () -> Unit = { DescriptiveScreenLambda.Content() }
}
