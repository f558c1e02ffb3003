/*
 * Sends non-null text to the view model's message events and drops null.
 */
package me.com.bravono.v3.helpcenter.presentation.viewmodels

internal suspend fun HelpCenterViewModel.emitShowError(text: String?) {
    if (text != null) {
        messageEvents.emit(text)
    }
}
