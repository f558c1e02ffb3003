/*
 * Holds the loading shimmer and empty inbox previews as object fields, each created once.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

internal object SupportInboxShimmerSingletons {
    val lambda1: @Composable () -> Unit = { SupportInboxShimmerLambda1.Content() }

    val lambda2: @Composable () -> Unit = { SupportInboxShimmerLambda2.Content() }
}
