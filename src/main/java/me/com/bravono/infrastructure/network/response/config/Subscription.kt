/*
 * Gson maps each JSON key named in @SerializedName onto a nullable subscription property,
 * including a nested UpsellingConfigs object and a list of allowed payment methods.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and any key
 * left unset stays null.
 */
data class Subscription(
    @SerializedName("name")
    var name: String? = null,
     @SerializedName("feature_name_key")
    var featureNameKey: String? = null,
     @SerializedName("is_enabled")
    var isEnabled: Boolean? = null,
     @SerializedName("icon_url")
    var iconUrl: String? = null,
     @SerializedName("headline_key")
    var headlineKey: String? = null,
     @SerializedName("headline_key_default")
    var headlineKeyDefault: String? = null,
     @SerializedName("allowed_payment_methods")
    var allowedPaymentMethods: ArrayList<String>? = null,
     @SerializedName("upselling_configs")
    var upsellingConfigs: UpsellingConfigs? = null
)
