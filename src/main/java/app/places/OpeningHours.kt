package app.places

import com.google.gson.annotations.SerializedName

/**
 * Opening hours of a place as the places API returns them; only whether it is open now is read.
 */
data class OpeningHours(
    @SerializedName("open_now") var isOpenNow: Boolean? = null
) {
    fun getOpenNow(): Boolean? = isOpenNow
}
