/*
 * Supplies two composable lambdas that emit nothing, for content slots that must be filled but
 * should stay blank.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.runtime.Composable

/**
 * Extracted composable content lambdas from [RoundedBottomSheet].
 */
internal object RoundedBottomSheetComposables {
    val emptyContent: @Composable () -> Unit = {
    }
    val secondEmptyContent: @Composable () -> Unit = {
    }
}
