/*
 * Defines a fixed set of eight payment option constants.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

enum class PaymentOption {
    CASH,
    WALLET,
    CCARD,
    VISA,
    MADA,
    MASTER,
    TABBY,
    APPLEPAY
}
