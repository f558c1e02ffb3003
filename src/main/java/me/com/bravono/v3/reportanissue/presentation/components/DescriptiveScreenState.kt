/*
 * Holds the text, flags and emergency label/number pair for the descriptive report screen as one
 * immutable value; it can also serve as a property delegate that hands itself back.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import kotlin.reflect.KProperty

/**
 * The title and descriptive texts are non-null, but callSupportText may be null.
 */
data class DescriptiveScreenState(
    val screenTitle: String,
    val categoryTitle: String,
    val descriptionText: String,
    val callSupportText: String?,
    val showCallEmergency: Boolean,
    val emergencyButtonAndNumber: Pair<String, String>,
    val sendMessageText: String,
    val isNetworkConnected: Boolean,
    val isDescriptiveScreenStartDest: Boolean,
) {
    // Allows the state to be used directly as a property delegate.
    operator fun getValue(thisRef: Nothing?, property: KProperty<*>): DescriptiveScreenState = this
}
