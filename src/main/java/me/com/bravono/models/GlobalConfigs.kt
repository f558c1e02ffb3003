/*
 * Holds the app-wide configuration read from JSON, with each property bound to the JSON key named
 * in its SerializedName annotation.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * When the class is built directly, omitted arguments default to null, except the flag (false) and
 * the message list (a new empty ArrayList).
 */
data class GlobalConfigs(
    @SerializedName("enabled_countries")
    val enabledCountries: List<EnabledCountry>? = null,

    @SerializedName("has_unread_support_reply")
    val hasUnreadSupportReply: Boolean? = false,

    @SerializedName("customer")
    val customer: GlobalConfigsCustomer? = null,

    @SerializedName("settings")
    val settings: Settings? = null,

    @SerializedName("company_params")
    val companyParams: List<ParamField>? = null,

    @SerializedName("messaging")
    var preDefinedMessages: ArrayList<Message>? = ArrayList()
)
