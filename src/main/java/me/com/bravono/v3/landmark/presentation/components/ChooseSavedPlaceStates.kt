package me.com.bravono.v3.landmark.presentation.components

import kotlin.reflect.KProperty

data class ChooseSavedPlaceStates(
    val chooseSavedPlace: ChooseSavedPlace?,
    val unSaveLocationState: UnSaveLocationState?
) {
    // Lets the state itself be used as a property delegate.
    operator fun getValue(thisRef: Any?, property: KProperty<*>): ChooseSavedPlaceStates {
        // Delegated reads always yield this same instance; either field may be null.
        return this
    }
}
