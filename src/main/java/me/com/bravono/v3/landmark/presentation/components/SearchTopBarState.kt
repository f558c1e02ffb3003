/*
 * Holds the search top bar's state; every field has a default, so SearchTopBarState() means empty
 * text, no focus, no date and no schedule.
 */
package me.com.bravono.v3.landmark.presentation.components

data class SearchTopBarState(
    val inputSearchTitle: String = "",
    val textInput: String = "",
    val isFocusEnabled: Boolean = false,
    val dateTime: String? = null,
    val isScheduleEnabled: Boolean = false,
) {
    override fun toString(): String {
        return "SearchTopBarState(inputSearchTitle=$inputSearchTitle, textInput=$textInput, isFocusEnabled=$isFocusEnabled, dateTime=$dateTime, isScheduleEnabled=$isScheduleEnabled)"
    }
}
