/*
 * Gson model of one ride: its "state" read into status, its id, car, driver and cancellation fine
 * config. The car type is imported from the v2 common model, while Driver and
 * CancellationFineConfig are used without an import.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

import me.com.bravono.v2.common.model.Ride.RideDriverVehicle

data class Ride(
    @JvmField @SerializedName("state") val status: String? = null,
    @JvmField @SerializedName("ride_id") val id: String? = null,
    @JvmField @SerializedName("car") val driverCar: RideDriverVehicle? = null,
    @JvmField @SerializedName("driver") var driver: Driver? = null,
    @JvmField @SerializedName("cancellation_fine_config") var cancellationFineConfig: CancellationFineConfig? = null,
    @JvmField @SerializedName("driver_arrived") var driverArrived: Boolean? = true
) {

    override fun toString(): String {
        return "Ride(status=$status, id=$id, driverCar=$driverCar, driver=$driver, cancellationFineConfig=$cancellationFineConfig, driverArrived=$driverArrived)"
    }
}
