package app.belnefen

import com.google.gson.annotations.SerializedName

/**
 * belnefenConfig stays null when the response lacks the belnefen_config key.
 */
data class CountryConfigResponse(
    @SerializedName("belnefen_config")
    val belnefenConfig: BelnefenConfig? = null
)
