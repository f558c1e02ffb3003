/*
 * Carries pointsAmount as a nullable string under that exact JSON key.
 */
package app.belnefen

import com.google.gson.annotations.SerializedName

data class OTPBody(
    @SerializedName("pointsAmount")
    val pointsAmount: String? = null
)
