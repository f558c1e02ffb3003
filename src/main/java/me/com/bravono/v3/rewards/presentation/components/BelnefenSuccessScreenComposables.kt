/*
 * Wraps BelnefenSuccessScreen in a composable lambda, passing a default BelnefenState, an empty
 * callback and true.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.compose.runtime.Composable

@Suppress("unused")
object BelnefenSuccessScreenComposables {

    val successScreenPreview: @Composable () -> Unit = {
        BelnefenSuccessScreen(BelnefenState(), {}, true)
    }
}
