/*
 * Gson model holding two nullable integers, read from the keys subscription and belnefen.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName

data class UpsellBannerPriority(
        @SerializedName("subscription")
        val subscription: Int? = null,
        @SerializedName("belnefen")
        val belnefen: Int? = null
)
