/*
 * Mutable card record with seven nullable strings and save and favorite flags that default to
 * false.
 */
package me.com.bravono.models

/**
 * Because this is a data class with var fields, equals and hashCode change whenever a field
 * changes, so an instance should not be altered while used as a map key or set member.
 */
data class CreditCardModel(
    var cardId:         String? = null ,
    var cardName:       String? = null,
    var cardNumber:     String? = null,
    var date:           String? = null,
    var vendor:         String? = null,
    var cvv:            String? = null,
    var selectedAmount: String? = null,
    var save:           Boolean = false,
    var favorite:       Boolean = false
)
