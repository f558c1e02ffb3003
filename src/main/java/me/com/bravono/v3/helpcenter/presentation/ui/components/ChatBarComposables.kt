/*
 * Exposes three replaceable composable slots for the chat bar, each defaulting to the matching
 * internal object's content.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

object ChatBarComposables {
    var replyContent: @Composable () -> Unit = { ChatBarReply.content() }
    var emptyContent: @Composable () -> Unit = { ChatBarEmpty.content() }
    var iconContent: @Composable () -> Unit = { ChatBarIcon.content() }
}
