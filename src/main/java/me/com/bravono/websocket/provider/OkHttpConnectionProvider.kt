/*
 * Wraps an OkHttp WebSocket as a ConnectionProvider and turns its listener callbacks into
 * coroutine flows. connect builds a request with the extra headers and opens the socket. The
 * listener then updates the lifecycle state flow and pushes incoming frames into an unbounded
 * channel. A coroutine on the provider's own scope drains that channel into the shared message
 * flow. The socket field is the shared state: it is set on connect, cleared on close or failure,
 * and checked before each send.
 */
package me.com.bravono.websocket.provider

import androidx.annotation.NonNull
import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import me.com.bravono.websocket.model.LifecycleEvent
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class OkHttpConnectionProvider(
    private val uri: String,
    private val connectHttpHeaders: Map<String, String>,
    private val okHttpClient: OkHttpClient
) : ConnectionProvider {

    /**
     * Null before connect and after onClosed or onFailure; send uses this to decide whether a
     * socket exists.
     */
    private var socket: WebSocket? = null

    /**
     * Holds only the latest event, so a new collector first sees the current state, starting at
     * NONE.
     */
    private val lifecycleEvents = MutableStateFlow(LifecycleEvent(LifecycleEvent.Type.NONE))
    /**
     * Has no replay and no buffer, so emit suspends until every current subscriber takes the
     * message, and messages that arrive with no subscriber are dropped.
     */
    private val messages: MutableSharedFlow<String> = MutableSharedFlow()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * The unbounded buffer lets trySend from the socket's thread succeed while the channel is
     * open; the launched coroutine forwards messages in arrival order and may suspend on slow
     * collectors without holding up OkHttp.
     */
    private val pendingMessages = Channel<String>(Channel.UNLIMITED).also { channel ->
        scope.launch {
            for (message in channel) {
                messages.emit(message)
            }
        }
    }

    override fun observeLifecycleEvents(): Flow<LifecycleEvent> {
        return lifecycleEvents
    }

    override fun observeMessages(): Flow<String> {
        return messages
    }

    override suspend fun disconnect() {

        withContext(Dispatchers.Default) {
            // Resets to NONE before closing, so collectors see NONE and then CLOSED once onClosed
            // runs.
            lifecycleEvents.value = LifecycleEvent(LifecycleEvent.Type.NONE)
            closeNormally()
        }
    }

    override suspend fun connect() {
       initSocket()
    }

    override suspend fun send(message: String) {
        if (socket != null) {
            sendText(message)
        } else {
            error(sq.a_2.b_2.a.f())
        }
    }

    private fun addHeaders(builder: Request.Builder, headers: Map<String, String>) {
        for ((key, value) in headers) {
            builder.addHeader(key, value)
        }
    }

    private fun closeNormally() {
        // 1000 is the normal-closure code of the WebSocket protocol; when socket is null this does
        // nothing.
        socket?.close(1000, "")
    }

    private fun sendText(text: String) {
        socket?.send(text)
    }

    private fun emitLifecycleEvent(event: LifecycleEvent) {
        // Setting the value never suspends, so the socket's callback thread never waits on a
        // slow collector.
        lifecycleEvents.value = event
    }

    private fun emitMessage(message: String) {
        pendingMessages.trySend(message)
    }

    @NonNull
    private fun extractHeaders(response: Response): TreeMap<String, String> {
        // A name repeated in the response keeps one entry, because responseHeaders[name] returns
        // only the last value for that name.
        val headers = TreeMap<String, String>()
        val responseHeaders = response.headers

        for (name in responseHeaders.names()) {
            val value = responseHeaders[name]
            if (value != null) {
                headers[name] = value
            }
        }
        return headers
    }

    private val listener = object : WebSocketListener() {
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            socket = null
            emitLifecycleEvent(LifecycleEvent(LifecycleEvent.Type.CLOSED))
        }

        // Answers the peer's close frame with the same code and reason
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // The event is set before socket is cleared, so a collector reacting to ERROR may
            // still see a non-null socket.
            emitLifecycleEvent(LifecycleEvent(LifecycleEvent.Type.ERROR, Exception(t)))
            socket = null
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            emitMessage(text)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // Binary frames are decoded as UTF-8 and delivered on the same flow as text frames.
            emitMessage(bytes.utf8())
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            val event = LifecycleEvent(LifecycleEvent.Type.OPENED)
            event.handshakeHeaders = extractHeaders(response)
            emitLifecycleEvent(event)
        }
    }

   private suspend fun initSocket () = withContext(Dispatchers.Default) {
        val requestBuilder = Request.Builder().url(uri)
        addHeaders(requestBuilder, connectHttpHeaders)
        // newWebSocket returns at once; the handshake finishes later and reports through onOpen or
        // onFailure.
        socket = okHttpClient.newWebSocket(requestBuilder.build(), listener)
    }
}
