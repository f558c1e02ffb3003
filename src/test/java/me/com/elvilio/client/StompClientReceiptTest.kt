package me.com.elvilio.client

import app.source.RideChatArgs
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import me.com.elvilio.model.LifecycleEvent
import me.com.elvilio.provider.ConnectionProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A RECEIPT for a ride chat that was unsubscribed before the server confirmed it must not end the
 * client's frame handling: the other ride's chat messages still arrive.
 */
@RunWith(RobolectricTestRunner::class)
class StompClientReceiptTest {

    @Test
    fun lateReceiptOfRemovedSubscription_laterMessagesStillDelivered() = runBlocking {
        val frames = MutableSharedFlow<String?>()
        val client = StompClient(object : ConnectionProvider {
            override suspend fun connect() {}
            override suspend fun send(frame: String) {}
            override fun getLifecycleEvents(): Flow<LifecycleEvent?> = MutableStateFlow(null)
            override fun getMessages(): Flow<String?> = frames
            override suspend fun disconnect() {}
        })
        client.start(null)
        withTimeout(5000) { frames.subscriptionCount.first { it > 0 } }
        frames.emit("CONNECTED\nversion:1.2\n\n\u0000")

        val left = RideChatArgs("41")
        val ride = RideChatArgs("42")
        val received = CompletableDeferred<Any?>()
        client.subscribe(left, false, Map::class.java) { _, _, _ -> }
        client.subscribe(ride, false, Map::class.java) { result, _, _ -> received.complete(result) }
        client.unsubscribe(left)

        frames.emit("RECEIPT\nreceipt-id:receipt_${left.destination}\n\n\u0000")
        frames.emit("MESSAGE\ndestination:${ride.destination}\n\n{\"text\":\"on my way\"}\u0000")

        assertEquals(mapOf("text" to "on my way"), withTimeout(5000) { received.await() })
    }
}
