/*
 * Holds points_per_1_sar as a nullable string, so any arithmetic on it needs parsing first.
 */
package app.belnefen

import com.google.gson.annotations.SerializedName

data class Burn(
    @SerializedName("points_per_1_sar")
    val pointsPerSAR: String? = null
)
