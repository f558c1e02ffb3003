package me.com.elvilio.provider

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A server whose CONNECTED frame says it wants no heart-beats ("heart-beat:0,0") gets no pings.
 */
class OkHttpConnectionProviderHeartBeatTest {

    @Test
    fun serverWantingNoHeartBeats_getsNoPings() = runBlocking {
        val sent = AtomicInteger()
        val socket = object : WebSocket {
            override fun request() = Request.Builder().url("http://127.0.0.1/chat").build()
            override fun queueSize() = 0L
            override fun send(text: String): Boolean = sent.incrementAndGet() > 0
            override fun send(bytes: ByteString): Boolean = sent.incrementAndGet() > 0
            override fun close(code: Int, reason: String?) = true
            override fun cancel() {}
        }
        var captured: WebSocketListener? = null
        val client = object : OkHttpClient() {
            override fun newWebSocket(request: Request, listener: WebSocketListener): WebSocket {
                captured = listener
                return socket
            }
        }
        val provider = OkHttpConnectionProvider("ws://127.0.0.1/chat", mapOf("userId" to "7"), client)
        provider.connect()

        captured!!.onMessage(socket, "CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000")
        Thread.sleep(300)
        provider.cancelHeartBeat()

        assertEquals(0, sent.get())
    }
}
