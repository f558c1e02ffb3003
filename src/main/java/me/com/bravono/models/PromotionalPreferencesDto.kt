/*
 * Carries the same SMS and push opt-out flags as PromotionalPreferences, plus action and type
 * strings, under Gson names, leaving unset fields null.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class PromotionalPreferencesDto(
    @SerializedName("opt_out_sms") val optOutSms: Boolean? = null,
    @SerializedName("opt_out_push_notifications") val optOutPush: Boolean? = null,
    @SerializedName("action") val action: String? = null,
    @SerializedName("type") val type: String? = null
) {
    /**
     * Labels output PromotionalPreferencesDTO, not the class's own casing.
     */
    override fun toString(): String {
        return "PromotionalPreferencesDTO(optOutSMS=$optOutSms, optOutPush=$optOutPush, action=$action, type=$type)"
    }
}
