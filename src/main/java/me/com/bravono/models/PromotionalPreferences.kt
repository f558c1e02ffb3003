/*
 * Holds a user's promotional opt-out flags and identity, mapped by Gson from snake_case JSON keys,
 * with every field null when absent.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class PromotionalPreferences(
    @SerializedName("opt_out_sms") val optOutSms: Boolean? = null,
    @SerializedName("opt_out_push_notifications") val optOutPush: Boolean? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("user_type") val userType: String? = null
) {
    /**
     * Replaces the generated toString and labels the SMS flag optOutSMS.
     */
    override fun toString(): String {
        return "PromotionalPreferences(optOutSMS=$optOutSms, optOutPush=$optOutPush, userId=$userId, userType=$userType)"
    }
}
