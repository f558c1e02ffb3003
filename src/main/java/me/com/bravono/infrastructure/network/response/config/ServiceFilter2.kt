/*
 * Holds two headline keys and a list of service params that Gson decodes from JSON.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ServiceFilter2(
    @SerializedName("headline_key")
    var headlineKey: String? = null,
    @SerializedName("headline_key_subscribed")
    var headlineKeySubscribed: String? = null,
    @SerializedName("service_params")
    var serviceParams: ArrayList<String>? = null
) {
    /**
     * Labels its output ServiceFilter; the properties are var, so equals and hashCode change
     * whenever they are reassigned.
     */
    override fun toString(): String {
        return "ServiceFilter(" +
                "headlineKey=$headlineKey, " +
                "headlineKeySubscribed=$headlineKeySubscribed, " +
                "serviceParams=$serviceParams" +
                ")"
    }
}
