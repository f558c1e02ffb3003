package me.com.bravono.websocket.client

import me.com.bravono.websocket.provider.OkHttpConnectionProvider
import messages.ErrorMessages
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Uses the provided connection data to create a [StompClient] instance.
 */
object Stomp {

    /**
     * Volatile so a thread reading instance outside the lock sees the latest client.
     */
    @Volatile
    var instance: StompClient? = null // Hold the one instance
        private set

    /**
     * Creates a new [OkHttpConnectionProvider] with the provided connection data.
     *
     * @param uri the URI of the backend server
     * @param connectHeaders the STOMP CONNECT headers
     * @param httpClient client that executes HTTP requests
     */
    private fun createProvider(
        uri: String,
        connectHeaders: Map<String, String>,
        httpClient: OkHttpClient
    ) = OkHttpConnectionProvider(uri, connectHeaders, httpClient)

    /**
     * Provides the connection data to a new [StompClient] instance.
     *
     * This method creates a new instance of the [StompClient], if necessary. I.e. it
     * is created:
     *  If the current instance is closed
     *  If there is no current instance
     * If not, the current instance is returned.
     *
     * @param type indicates the type of connection provider should be used
     * @param uri the URI of the backend server (EG. ws://host:port/path)
     * @param connectHttpHeaders headers included during the CONNECT phase of the STOMP connection
     * @param httpClient client that executes HTTP requests
     *
     * @return the current or a new [StompClient] instance
     */
    private fun getOrCreateClient(
        type: ConnectionProviderType,
        uri: String,
        connectHttpHeaders: Map<String, String>,
        httpClient: OkHttpClient
    ): StompClient {
        return when (type) {
            ConnectionProviderType.OKHTTP -> {
                // The lock makes checking, replacing and storing the client one step, so
                // concurrent callers end up sharing one client.
                synchronized(this) {
                    instance?.run {
                        // A client in DISCONNECTED state is replaced with a new one. A
                        // client in any other state is kept and returned.
                        if (isReusable()) {
                            instance = StompClient(
                                createProvider(
                                    uri, connectHttpHeaders, httpClient,
                                )
                            )
                        }
                    }
                    // Runs only when there was no client yet. The new client is stored before it
                    // is returned.
                    instance
                        ?: StompClient(
                            createProvider(
                                uri, connectHttpHeaders, httpClient
                            )
                        ).also { instance = it }
                }
            }

            else -> throw IllegalStateException(ErrorMessages.StompErrors.unsupportedConnectionProvider() + type)
        }
    }

    /**
     * Reads instance directly, so the result is only consistent when called under the lock in
     * getOrCreateClient.
     */
    private fun isReusable(): Boolean {
        return instance?.state == StompClient.ConnectionState.DISCONNECTED
    }

    /**
     * Creates or reuses a [StompClient] for the backend server.
     *
     * @param connectionProvider the data source of the connection
     * @param uri the URI of the backend server (EG. ws://host:port/path)
     * @param connectHttpHeaders headers included during the CONNECT phase of the STOMP connection
     * @param connectionTimeout timeout in milliseconds for the HTTP client
     */
    fun create(
        connectionProvider: ConnectionProviderType,
        uri: String,
        connectHttpHeaders: Map<String, String>,
        connectionTimeout: Long = 30000
    ): StompClient {
        // An empty uri or an empty header map throws IllegalArgumentException before any client is
        // built.
        require(uri.isNotEmpty() && connectHttpHeaders.isNotEmpty()) {
            ErrorMessages.StompErrors.invalidConnectionArguments()
        }

        // Built on every call, even when an existing client is returned and this one goes unused.
        // The second timeout is always 30000 ms (30 s).
        val httpClient: OkHttpClient = OkHttpClient.Builder()
            .M(connectionTimeout, TimeUnit.MILLISECONDS)
            .d(30000L, TimeUnit.MILLISECONDS).build()

        return getOrCreateClient(connectionProvider, uri, connectHttpHeaders, httpClient)
    }

    enum class ConnectionProviderType {
        OKHTTP,
        /**
         * JWS is declared but getOrCreateClient throws IllegalStateException for it.
         */
        JWS
    }
}
