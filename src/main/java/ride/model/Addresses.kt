/*
 * Gson model for the pickup and destination addresses, each holding two nullable text lines mapped
 * from snake_case JSON keys.
 */
package ride.model

import com.google.gson.annotations.SerializedName

data class Addresses(
    @SerializedName("destination")
    val destination: PickupAndDestination?,

    @SerializedName("pickup")
    val pickup: PickupAndDestination?,
) {
    data class PickupAndDestination(
        @SerializedName("line_one")
        val lineOne: String?,

        @SerializedName("line_two")
        val lineTwo: String?,
    )
}
