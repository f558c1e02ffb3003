/*
 * Carries a service's description and icon, both nullable and null by default.
 */
package ride.request

import com.google.gson.annotations.SerializedName

data class RideService(
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("icon")
    var icon: String? = null
)
