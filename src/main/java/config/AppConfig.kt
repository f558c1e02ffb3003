package config

import environment.PaymentEnvironment

/**
 * Settings of the payment SDK, set once by client.PaymentClient.initialize and read by the SDK's
 * HTTP client (base URL, extra headers) and its checkout screen (merchant id, provider mode).
 */
object AppConfig {

    private var merchantId: String? = null
    private var headers: Map<String, String> = emptyMap()
    private var environment: PaymentEnvironment? = null

    @JvmStatic
    fun configure(merchantId: String?, headers: Map<String, String>, environment: PaymentEnvironment) {
        this.merchantId = merchantId
        this.headers = HashMap(headers)
        this.environment = environment
    }

    /** Headers added to every SDK request, after the SDK's own defaults. */
    @JvmStatic
    fun headers(): Map<String, String> = headers

    /** Throws until PaymentClient.initialize has run. */
    @JvmStatic
    fun environment(): PaymentEnvironment =
        environment ?: throw IllegalStateException("PaymentClient.initialize has not been called")

    @JvmStatic
    fun getPaymentEnvironment(): PaymentEnvironment = environment()

    @JvmStatic
    fun getMerchantId(): String? = merchantId
}
