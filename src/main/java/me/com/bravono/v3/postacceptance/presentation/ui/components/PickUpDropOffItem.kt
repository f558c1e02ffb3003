/*
 * Holds a location's headline and its full address, which may be null.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

data class PickUpDropOffItem(
    val headlineText : String,
    val completeAddress: String?
)
