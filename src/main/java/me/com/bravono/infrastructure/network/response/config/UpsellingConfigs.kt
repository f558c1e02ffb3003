/*
 * Gson model pairing a nullable enabled flag with a nullable list of ServiceFilter2 entries.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName

data class UpsellingConfigs(
     @SerializedName("enabled")
    var enabled: Boolean? = null,
     @SerializedName("service_filters")
    var serviceFilters: ArrayList<ServiceFilter2>? = null
)
