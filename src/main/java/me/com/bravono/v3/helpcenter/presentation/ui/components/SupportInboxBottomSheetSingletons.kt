/*
 * Stores the two bottom sheet previews and the rating bar preview as object fields, each created
 * once.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

internal object SupportInboxBottomSheetSingletons {
    val lambda1: @Composable () -> Unit = { SupportInboxBottomSheetLambda1.Content() }

    val lambda2: @Composable () -> Unit = { SupportInboxBottomSheetLambda2.Content() }

    val lambda3: @Composable () -> Unit = { SupportInboxBottomSheetLambda3.Content() }
}
