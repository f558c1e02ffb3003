/*
 * Ride payment types, each mapped to a fixed integer code from 1 to 4.
 */
package me.com.bravono.models

enum class EnumRidePaymentTypes(val value: Int) {
    WALLET(1),
    CASH(2),
    CARD_MASTER(3),
    CARD_VISA(4);
}
