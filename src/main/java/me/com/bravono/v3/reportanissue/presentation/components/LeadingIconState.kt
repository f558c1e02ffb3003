/*
 * Tells a top-level row with an optional image URL from a sub row.
 */
package me.com.bravono.v3.reportanissue.presentation.components

sealed interface LeadingIconState {

    data class MainItem(val imageUrl: String?) : LeadingIconState

    data object SubItem : LeadingIconState
}
