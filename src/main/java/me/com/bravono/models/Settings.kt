/*
 * Maps settings JSON to card rules, a last version, a visa checkout key and welcome content, each
 * null when its field is missing.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

/**
 * Only welcomeNew is a var, so it alone can be replaced after parsing.
 */
data class Settings(
    @JvmField
    @SerializedName("credit_cards_rules")
    val creditCardRules: List<CreditCardRule2>? = null,
    @JvmField
    @SerializedName("last_version")
    val lastVersion: LastVersion? = null,
    @JvmField
    @SerializedName("visa_checkout_key")
    val visaCheckoutKey: String? = null,
    @JvmField
    @SerializedName("welcome_new")
    var welcomeNew: WelcomeNew? = null
)
