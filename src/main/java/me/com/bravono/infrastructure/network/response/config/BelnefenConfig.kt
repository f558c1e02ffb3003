/*
 * Carries feature flags and a headline key that Gson fills from JSON, matching each property to
 * the snake_case key in its @SerializedName.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; absent keys leave
 * the Boolean flags false, while requiresLinkedAccount stays null, keeping unset apart from false.
 */
data class BelnefenConfig constructor(
    @SerializedName("enable_burn")
    val enableBurn: Boolean = false,
    @SerializedName("enable_earn")
    val enableEarn: Boolean = false,
    @SerializedName("show_upsell_banner_for_successful_transaction")
    val showUpsellBannerForSuccessfulTransaction: Boolean = false,
    @SerializedName("upsell_banner_headline_key")
    val upsellBannerHeadlineKey: String? = null,
    @SerializedName("requires_linked_account")
    val requiresLinkedAccount: Boolean? = null,
) {
    override fun toString(): String {
        return "BelnefenConfig(" +
                "enableBurn=$enableBurn, " +
                "enableEarn=$enableEarn, " +
                "showUpsellBannerForSuccessfulTransaction=$showUpsellBannerForSuccessfulTransaction, " +
                "upsellBannerHeadlineKey=$upsellBannerHeadlineKey, " +
                "requiresLinkedAccount=$requiresLinkedAccount" +
                ")"
    }
}
