/*
 * Carries the card top-up settings as one Serializable value mapped by Gson. It holds switches for
 * cards and card saving, English and Arabic texts through CreditCardConfigTranslations, and lists
 * of allowed cards, skipped issuers and stored CreditCard and HyperPayCard entries. It also holds
 * mada card BIN strings, checkout public keys, payment-method names, TabbyPayCardConfigs and a
 * negative-balance threshold.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import me.com.bravono.models.TabbyPayCardConfigs
import me.com.bravono.presentation.TopUpConfig
import payment.card.HyperPayCard

/**
 * Each parameter reads the JSON key named in its SerializedName. The six parameters without
 * defaults must be passed when the object is built in Kotlin: the two checkout keys, the default
 * and favorite payment methods, tabby_pay and the threshold. activeCard holds a list despite its
 * singular name.
 */
data class CreditCardTopUpConfig(
    @SerializedName("is_card_enabled")
    val isCardEnabled: Boolean = false,
    @SerializedName("button_text")
    val buttonText: CreditCardConfigTranslations? = null,
    @SerializedName("amount_screen_title")
    val amountScreenTitle: CreditCardConfigTranslations? = null,
    @SerializedName("allowed_cards")
    val allowedCards: ArrayList<String>? = null,

    @SerializedName("issuers_to_skip")
    val issuersToSkip: ArrayList<String>? = null,

    @SerializedName("is_save_card_enabled")
    val isSaveCardEnabled: Boolean = false,

    @SerializedName("disable_save_card")
    val disableSaveCard: ArrayList<String>? = null,

    @SerializedName("topup_config")
    val topUpConfig: TopUpConfig? = null,

    @SerializedName("active_cards")
    val activeCard: List<CreditCard>? = null,

    @SerializedName("hyperpay_active_cards")
    val hyperPayActiveCards: List<HyperPayCard>? = null,

    @SerializedName("mada_card_bins")
    val madaCardBins: List<String>? = null,

    @SerializedName("checkout_public_key")
    val checkoutPublicKey: String?,
    @SerializedName("checkout_public_mada_key")
    val checkoutPublicMadaKey: String?,

    @SerializedName("default_payment_method")
    val defaultPaymentMethod: String?,

    @SerializedName("tabby_pay")
    val tabbyPayCardConfigs: TabbyPayCardConfigs?,
    @SerializedName("favorite_payment_method")
    val favPaymentMethod: String?,

    @SerializedName("customer_negative_balance_threshold")
    val customerNegativeBalanceThreshold: Float?

) : Serializable
