package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.runtime.Immutable
import kotlin.reflect.KProperty

/**
 * fareEstimates may be null. getValue lets the instance act as a `by` delegate.
 */
@Immutable
data class RideBookingState(
    val fareEstimates: FareEstimates?,
    val reload: Boolean
) {
    //This operator is used to get property directly so we dont need to access by param.name
    //Or we can use propertyname=ModelClass.params by changing getValue function with get()=params
    operator fun getValue(thisRef: Any?, property: KProperty<*>): RideBookingState = this
}
