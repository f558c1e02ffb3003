package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.runtime.Immutable
import me.com.bravono.onboarding.utlis.ErrorState
import me.com.bravono.onboarding.utlis.UiState
import kotlin.reflect.KProperty

/**
 * getValue has no declared type. Returning this makes it infer SaveLocationState.
 */
@Immutable
data class SaveLocationState(
    val pickUpLocationTitle: String,
    val pickUpLocation: String,
    val primaryButtonText: String,
    val locationHint: String,
    val isButtonEnabled: Boolean,
    val uiState: UiState = ErrorState
) {
    //This operator is used to get property directly so we dont need to access by param.name
    //Or we can use propertyname=ModelClass.params by changing getValue function with get()=params
    operator fun getValue(thisRef: Any?, property: KProperty<*>) = this

    companion object {
        /**
         * uiState is ErrorState both here and as the constructor default, so a state built without
         * it starts in the error state.
         */
        val DEFAULT = SaveLocationState(
            pickUpLocationTitle = "Favorite Location",
            pickUpLocation = "Allama Iqbal International Airport",
            primaryButtonText = "Save Location",
            locationHint = "Location Name eg: Home/Work",
            isButtonEnabled = true,
            uiState = ErrorState,
        )
    }
}
