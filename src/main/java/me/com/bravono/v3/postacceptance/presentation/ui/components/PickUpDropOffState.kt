/*
 * Pairs a required pickup item with an optional drop-off, which may be null.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

data class PickUpDropOffState(
    val pickup: PickUpDropOffItem,
    val dropOff: PickUpDropOffItem?
)
