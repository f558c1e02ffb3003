/*
 * Keeps the inbox preview lambda in an object field, created once.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

internal object SupportInboxScreenSingletons {
    val lambda1: @Composable () -> Unit = { SupportInboxScreenLambda1.Content() }
}
