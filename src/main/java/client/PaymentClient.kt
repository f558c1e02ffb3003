package client

import app.payment.client.VeldaNexClient
import config.AppConfig
import environment.PaymentEnvironment
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Entry point of the payment SDK. initialize stores the merchant id, extra headers and environment
 * in AppConfig, then builds the SDK's HTTP client with the given TLS setup. VeldaNexClient is built
 * only once, so a second initialize changes AppConfig but not the client's base URL or TLS.
 */
class PaymentClient {

    fun initialize(
        merchantId: String?,
        headers: Map<String, String>,
        environment: PaymentEnvironment,
        sslSocketFactory: SSLSocketFactory?,
        trustManager: X509TrustManager?,
    ) {
        AppConfig.configure(merchantId, headers, environment)
        VeldaNexClient.getInstance(sslSocketFactory, trustManager)
    }
}
