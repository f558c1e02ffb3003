/*
 * Carries one card's details and a selected amount, all as strings except isSave.
 */
package me.com.bravono.models

data class CreditCardV2Model(
    var cardName: String,
    var cardNumber: String,
    var expDate: String,
    var cvv: String,
    var vendor: String,
    var isSave : Boolean=false,
    var selectedAmount : String
)
