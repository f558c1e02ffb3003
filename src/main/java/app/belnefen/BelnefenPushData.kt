/*
 * Maps the title_key and ride_id JSON fields to strings; a missing key leaves its property null.
 */
package app.belnefen

import com.google.gson.annotations.SerializedName

data class BelnefenPushData(
    @SerializedName("title_key")
    val titleKey: String? = null,
    
    @SerializedName("ride_id")
    val rideId: String? = null
)
