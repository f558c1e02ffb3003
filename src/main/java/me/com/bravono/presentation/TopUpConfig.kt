/*
 * Top-up settings that Gson maps from snake_case keys: quick options, minimum and maximum limits,
 * and a VAT percentage.
 */
package me.com.bravono.presentation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TopUpConfig(
    @SerializedName("quick_options") val quickOptions : ArrayList<String>? = null,
    @SerializedName("min_limit") val minLimit : Int? = 0,
    @SerializedName("max_limit") val maxLimit : Int? = 0,
    @SerializedName("vat_percentage") val vatPercentage : Int = 0
) : Serializable
