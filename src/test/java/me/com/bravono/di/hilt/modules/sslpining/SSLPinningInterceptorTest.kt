package me.com.bravono.di.hilt.modules.sslpining

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SSLPinningInterceptorTest {

    // The last interceptor answers every request that gets past the pinning check, so no call
    // reaches the network.
    private fun clientWith(configs: SSLRemoteConfigs?) = OkHttpClient.Builder()
        .addInterceptor(SSLPinningInterceptor(configs, Gson()))
        .addInterceptor { chain ->
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body("passed".toResponseBody())
                .build()
        }
        .build()

    private fun get(configs: SSLRemoteConfigs?, url: String): Response =
        clientWith(configs).newCall(Request.Builder().url(url).build()).execute()

    @Test
    fun errorModeBlocksHostsOutsideThePinnedPatterns() {
        val configs = SSLRemoteConfigs(SSLRemoteConfigs.Mode.ERROR, listOf("*.api.example"))

        val allowed = get(configs, "https://ride.API.example/v1/rides")
        val blocked = get(configs, "https://tracker.other.example/collect")

        assertEquals(200, allowed.code)
        assertEquals(403, blocked.code)
        assertTrue(blocked.body!!.string().contains("SSL_PINNING_POLICY_FAIL"))
    }

    @Test
    fun warningModeAndMissingConfigLetEveryHostThrough() {
        val warning = SSLRemoteConfigs(SSLRemoteConfigs.Mode.WARNING, listOf("*.api.example"))

        assertEquals(200, get(warning, "https://tracker.other.example/collect").code)
        assertEquals(200, get(null, "https://tracker.other.example/collect").code)
    }
}
