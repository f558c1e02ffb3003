/*
 * The two actions on the top-up amount screen: submit or cancel.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

sealed class WalletTopUpAmountEvent {

    object Submit : WalletTopUpAmountEvent()

    object Cancel : WalletTopUpAmountEvent()

}
