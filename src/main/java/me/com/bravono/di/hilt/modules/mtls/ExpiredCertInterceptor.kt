/*
 * Retries a request whose response has status 449, refreshing the client certificate before each
 * try. The first response is closed, and up to three times the code waits, calls the
 * CertificateManager to refresh, rebuilds the socket factory from CertificateStore, and sends a
 * copy of the request through a new client made from the shared builder. That builder is changed
 * under a lock, so concurrent retries do not interleave their edits.
 */
package me.com.bravono.di.hilt.modules.mtls

import android.content.Context
import android.util.Log
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

class ExpiredCertInterceptor(
    private val certificateManager: CertificateManager,
    private val clientBuilder: OkHttpClient.Builder,
    private val context: Context
) : Interceptor {
    companion object {
        private const val RETRY_ATTEMPT_HEADER = "X-Retry-Attempt"
        private const val LOG_TAG = "ExpiredCertInterceptor"
        /**
         * One entry per attempt and its wait before sending: 2000, then 15000, then 30000 ms, so
         * up to 47 s in total.
         */
        private val RETRY_DELAYS = listOf(2000L, 15000L, 30000L)
        
        /**
         * Checks if an interceptor is an ExpiredCertInterceptor.
         */
        private fun isInterceptor(interceptor: Interceptor): Boolean {
            return interceptor is ExpiredCertInterceptor
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var response = chain.proceed(originalRequest)

        if (response.code == 449) {
            // runBlocking lets the suspend delay and refresh calls run, blocking the interceptor
            // thread until they finish.
            return runBlocking {
                response.close()

                var lastError: Exception? = null

                for (attempt in RETRY_DELAYS.indices) {
                    try {
                        delay(RETRY_DELAYS[attempt])
                        certificateManager.refreshCertificate()

                        val sslConfig = CertificateStore.createSslSocketFactory(context)
                        // The call runs on a separate client, not through chain.proceed, so later
                        // interceptors of this chain are skipped.
                        response = retryWithCertificates(chain, sslConfig, attempt).execute()

                        if (response.code != 449) return@runBlocking response
                        response.close()
                    } catch (e: SSLHandshakeException) {
                        lastError = e
                        // Only the third handshake failure (index 2) ends the loop; earlier ones
                        // fall through to the next wait.
                        if (attempt == RETRY_DELAYS.size - 1) {
                            throw IOException(
                                "Max retry attempts reached after SSLHandshakeException",
                                e
                            )
                        }
                    } catch (e: Exception) {
                        // Any other error stops retrying and is rethrown below.
                        lastError = e
                        break
                    }
                }

                // If every attempt got 449, this rethrows an earlier handshake error if there was
                // one, otherwise a plain IOException.
                throw lastError ?: IOException("Max retries reached")
            }
        }

        Log.d(LOG_TAG, "Request Completed, ${originalRequest.url}")
        return response

    }

    fun retryWithCertificates(
        chain: Interceptor.Chain,
        sslConfig: Pair<SSLSocketFactory, X509TrustManager>?,
        attempt: Int
    ): Call {
        // Removing this interceptor type stops a retried 449 from starting a nested retry loop.
        return synchronized(clientBuilder) {
        // Remove all existing ExpiredCertInterceptors from the builder
        clientBuilder.interceptors().removeAll { interceptor ->
            isInterceptor(interceptor)
        }

        // Apply the new SSL configuration if provided
        sslConfig?.let { (factory, trustManager) ->
            clientBuilder.sslSocketFactory(factory, trustManager)
        }

        val newClient = clientBuilder.build()
        // header replaces any earlier value; index 0 sends "1".
        val newRequest = chain.request().newBuilder()
            .header(RETRY_ATTEMPT_HEADER, (attempt + 1).toString())
            .build()
        // The Call is returned unexecuted; intercept executes it.
        newClient.newCall(newRequest)
        }
    }
}
