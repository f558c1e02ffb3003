/*
 * Keeps the chat preview lambda in an object field, created once.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

internal object SupportChatScreenSingletons {
    val lambda1: @Composable () -> Unit = { SupportChatScreenLambda1.Content() }
}
