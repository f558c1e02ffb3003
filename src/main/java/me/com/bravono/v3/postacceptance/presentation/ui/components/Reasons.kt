/*
 * Groups a header, nullable reason pairs, one selected pair and two button labels.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

data class Reasons(
    val headerText: String,
    val cancelReasons: List<Pair<String, String>>?,
    val selectedReason: Pair<String, String>,
    val primaryButtonText: String,
    val secondaryButtonText: String,
)
