/*
 * Gathers card top-up settings in one mutable data class: flags, translated labels, card and
 * issuer lists, saved cards, keys, a Tabby token and a balance threshold.
 */
package me.com.bravono.models

/**
 * The key, payment-method and tabbyToken fields have no defaults, so callers must pass them.
 * Example: one hyperPayActiveCards entry with a blank tabbyToken gives "ccard"; adding a token
 * gives "ccard,tabby"; neither gives an empty string.
 */
data class CreditCardTopUpConfigModel(
    var isCardEnabled: Boolean = false,
    var buttonText: TranslationModel? = null,
    var amountScreenTitle: TranslationModel? = null,
    var allowedCards: ArrayList<String>? = null,
    var issuersToSkip: ArrayList<String>? = null,
    var isSaveCardEnabled: Boolean = false,
    var disableSaveCard: ArrayList<String>? = null,
    var topUpConfig: TopUpConfig2? = null,
    var activeCard: List<CreditCardModel>? = null,
    var checkoutPublicKey: String?,
    var checkoutPublicMadaKey: String?,
    var defaultPaymentMethod: String?,
    var hyperPayActiveCards: List<HyperPayCardModel>? = null,
    var tabbyToken: String?,

    var favPaymentMethod: String?,
    var madaCardBins: List<String>? = null,
    var customerNegativeBalanceThreshold: Float? = null,

    ) {

    /**
     * The payment methods ready to use, comma-separated: "ccard" once a card is saved, "tabby" once
     * Tabby is linked.
     */
    fun getEnabledPaymentMethods(): String = listOfNotNull(
        "ccard".takeIf { !activeCard.isNullOrEmpty() || !hyperPayActiveCards.isNullOrEmpty() },
        "tabby".takeIf { !tabbyToken.isNullOrBlank() },
    ).joinToString(",")
}
