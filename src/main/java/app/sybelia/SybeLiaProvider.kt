package app.sybelia

import com.google.gson.annotations.SerializedName

/**
 * Which places provider serves the Dine-Out feature in a country.
 */
data class SybeLiaProvider(
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("provider") val provider: String? = null
)
