/*
 * Holds one sample toolbar, titled Invite & Earn with a no-op back action, for previews.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui.components

import androidx.compose.runtime.Composable

internal object ToolbarSingletons {

    val toolbarLambda: @Composable () -> Unit = {
        Toolbar(title = "Invite & Earn", onBackClick = {})
    }
}
