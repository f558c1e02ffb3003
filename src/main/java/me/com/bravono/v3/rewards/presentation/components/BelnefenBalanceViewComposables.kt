/*
 * Holds a composable lambda that renders BelnefenBalanceView with a fixed sample amount.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.compose.runtime.Composable

@Suppress("unused")
object BelnefenBalanceViewComposables {

    val balanceLabel: @Composable () -> Unit = {
        BelnefenBalanceView("SAR 12")
    }
}
