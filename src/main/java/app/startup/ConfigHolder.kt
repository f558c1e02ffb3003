/*
 * Caches the credit card top-up configuration and the selected payment service in memory.
 * getConfig loads the model from AppPreferences once, treats a failed read like a missing one and
 * then caches an all-empty default. getPaymentService derives the service from
 * defaultPaymentMethod. setTopUpConfig is the only setter that normalizes the model and persists
 * it.
 */
package app.startup

import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.models.CreditCardTopUpConfigModel
import me.com.bravono.utils.AppConstants

object ConfigHolder {
    private var config: CreditCardTopUpConfigModel? = null
    private var paymentService: String = ""

    fun getConfig(): CreditCardTopUpConfigModel {
        config?.let { return it }
        val saved: CreditCardTopUpConfigModel? =
            runCatching { AppPreferences.getTopUpConfig() }.getOrNull()
        return (saved ?: CreditCardTopUpConfigModel(false, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null))
            .also {
                config = it
            }
    }

    fun getCachedConfig(): CreditCardTopUpConfigModel? {
        return config
    }

    fun getCachedPaymentService(): String {
        return paymentService
    }

    fun getPaymentService(): String {
        // When defaultPaymentMethod is null the field stays empty, so the next call looks it up
        // again.
        if (paymentService.isEmpty()) paymentService = getConfig().defaultPaymentMethod ?: ""
        return paymentService
    }

    fun setConfig(configModel: CreditCardTopUpConfigModel) {
        config = configModel
    }

    fun setPaymentService(paymentService: String) {
        this.paymentService = paymentService
    }

    fun setTopUpConfig(topUpConfig: CreditCardTopUpConfigModel) {
        config = topUpConfig
        // Null, empty or the text "null" in any case, for example "NULL", becomes HYPERPAY's
        // lowercase name. Because config refers to the caller's model, the change is written into
        // that object.
        if (topUpConfig.defaultPaymentMethod.isNullOrEmpty() || "null".equals(config?.defaultPaymentMethod, ignoreCase = true)) {
            config?.defaultPaymentMethod = AppConstants.PaymentService.HYPERPAY.nameLowerCase()
        }
        paymentService = config?.defaultPaymentMethod ?: ""
        AppPreferences.setTopUpConfig(config)
    }
}
