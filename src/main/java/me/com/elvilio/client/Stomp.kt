/*
 * Keeps one shared StompClient built on an OkHttp WebSocket connection. connect checks its
 * arguments, builds an OkHttpClient with timeouts, interceptors and the given TLS socket factory
 * and trust manager, then passes it to obtainClient. Under a lock on this object, obtainClient
 * keeps the current client unless there is none or it is DISCONNECTED, and only then builds a new
 * OkHttpConnectionProvider and StompClient.
 */
package me.com.elvilio.client

import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import me.com.elvilio.provider.OkHttpConnectionProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import stomp.ChatErrorMessages

object Stomp {

    @Volatile
    var client: StompClient? = null
        private set

    private fun createConnectionProvider(
        uri: String,
        connectHttpHeaders: Map<String, String>,
        okHttpClient: OkHttpClient
    ): OkHttpConnectionProvider {
        return OkHttpConnectionProvider(
            uri,
            connectHttpHeaders,
            okHttpClient
        )
    }

    private fun obtainClient(
        connectionProvider: ConnectionProviderType,
        uri: String,
        connectHttpHeaders: Map<String, String>,
        okHttpClient: OkHttpClient
    ): StompClient {
        // Only OKHTTP is handled; JWS or any other value throws below before any lock is taken,
        // with the provider name appended to the ChatErrorMessages text.
        return if (connectionProvider == ConnectionProviderType.OKHTTP) {
            // The lock makes check-and-create one step, so two concurrent connect calls get the
            // same client rather than each creating one.
            synchronized(this) {

                /* Create a new client in case the connection ended
                up closed for the last instance */
                if (client == null || isIdle()) {
                    client =
                        StompClient(
                            createConnectionProvider(
                                uri,
                                connectHttpHeaders,
                                okHttpClient
                            )
                        )
                }

                // Not null here: it was either non-null and not DISCONNECTED, or it was just
                // assigned.
                return@synchronized client!!
            }
        } else {
            throw IllegalStateException(
                ChatErrorMessages.unsupportedProvider() + connectionProvider
            )
        }
    }

    private fun isIdle(): Boolean {
        // Only DISCONNECTED counts as idle. In any other state the existing client is
        // returned, and the uri, headers and OkHttpClient passed in are not used.
        return client?.connectionState == StompClient.ConnectionState.DISCONNECTED
    }

    fun connect(
        networkInterceptor: Interceptor?,
        applicationInterceptor: Interceptor?,
        connectionProvider: ConnectionProviderType,
        uri: String,
        connectHttpHeaders: Map<String, String>,
        sslSocketFactory: SSLSocketFactory,
        trustManager: X509TrustManager,
        timeout: Long = 30 * 1000L
    ): StompClient {
        // An empty uri or an empty header map is rejected before anything is built; for example, a
        // uri of "" throws even when headers are given.
        if (uri.isEmpty() || connectHttpHeaders.isEmpty()) {
            throw IllegalArgumentException(ChatErrorMessages.invalidConnectionArguments())
        }

        // The timeout argument sets only the connect timeout, with a default of 30 * 1000L = 30
        // 000 ms; the read timeout is 30 000 ms whatever is passed.
        val builder = OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(30 * 1000L, TimeUnit.MILLISECONDS)

        // Both interceptors go through addInterceptor in this order, so networkInterceptor is
        // called before applicationInterceptor.
        if (networkInterceptor != null) {
            builder.addInterceptor(networkInterceptor)
        }

        if (applicationInterceptor != null) {
            builder.addInterceptor(applicationInterceptor)
        }

        builder.sslSocketFactory(sslSocketFactory, trustManager)

        val okHttpClient = builder.build()

        return obtainClient(
            connectionProvider,
            uri,
            connectHttpHeaders,
            okHttpClient
        )
    }

    /**
     * Selects the transport passed to obtainClient.
     */
    enum class ConnectionProviderType {
        OKHTTP,JWS
    }
}
