/*
 * Runs one OkHttp WebSocket for a STOMP client and exposes what arrives as two flows. connect
 * opens the socket with the stored uri and headers. The listener then turns socket callbacks into
 * lifecycle events on a StateFlow. It also pushes each text or binary frame into an unbounded
 * channel, which a coroutine in the provider's own scope drains into a SharedFlow. A text frame
 * containing CONNECTED or starting with the heart-beat header sets the ping interval and restarts
 * a loop of newline pings; close, failure or a zero server interval stops it.
 */
package me.com.elvilio.provider

import java.util.TreeMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.com.elvilio.model.LifecycleEvent
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import stomp.ChatErrorMessages

open class OkHttpConnectionProvider(
    private val uri: String,
    private val connectHttpHeaders: Map<String, String>,
    private val okHttpClient: OkHttpClient
) : ConnectionProvider {
    /**
     * Set by initSocket and cleared by onClosed or onFailure; send throws while it is null.
     */
    private var webSocket: WebSocket? = null
    private var heartBeatJob: Job? = null
    private val lifecycleEvents: MutableStateFlow<LifecycleEvent?> =
        MutableStateFlow(LifecycleEvent(LifecycleEvent.Type.NONE))
    /**
     * With no replay, a frame emitted while nothing collects is lost; with collectors, emit
     * suspends until each has taken it.
     */
    private val messages = MutableSharedFlow<String>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Because capacity is unlimited, trySend in emitMessage does not fail for lack of room, so
     * OkHttp's reader thread never waits. The single drain coroutine keeps frames in arrival order
     * while emit waits on slow collectors.
     */
    private val pendingMessages = Channel<String>(Channel.UNLIMITED).also { channel ->
        scope.launch {
            for (message in channel) {
                messages.emit(message)
            }
        }
    }
    /**
     * Milliseconds between pings; stays 30 000 until a heart-beat header supplies another value.
     */
    private var heartBeatInterval = 30 * 1000L

    private val listener = object : WebSocketListener() {
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            this@OkHttpConnectionProvider.webSocket = null
            emitLifecycleEvent(LifecycleEvent(LifecycleEvent.Type.CLOSED))
            cancelHeartBeat()
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Echoing the peer's code and reason completes the close handshake, after which OkHttp
            // reports onClosed.
            webSocket.close(code, reason)
        }

        // Does the same cleanup as onClosed, so a failure also shows up as CLOSED rather than
        // ERROR.
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            emitLifecycleEvent(LifecycleEvent(LifecycleEvent.Type.CLOSED))
            this@OkHttpConnectionProvider.webSocket = null
            cancelHeartBeat()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            emitMessage(text)
            if (this@OkHttpConnectionProvider.isConnectedFrame(text)) {
                this@OkHttpConnectionProvider.handleHeartBeat(text)
            }
        }

        // Binary frames are forwarded as UTF-8 text but are never checked for heart-beat settings.
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            emitMessage(bytes.utf8())
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            val event =
                LifecycleEvent(LifecycleEvent.Type.OPENED)
            // Only the OPENED event carries handshake headers; every other event keeps an empty
            // map.
            event.handshakeHeaders = this@OkHttpConnectionProvider.extractHandshakeHeaders(response)
            emitLifecycleEvent(event)
        }
    }

    // The second value of the frame's heart-beat header becomes the ping interval
    private fun handleHeartBeat(frame: String) {
        val heartBeatLine = frame.lines().find { it.contains(ServerHeartbeatTopic) }
        val heartBeatValues = heartBeatLine?.substringAfter(ServerHeartbeatTopic)?.split(",")

        // Example: the line "heart-beat:0,10000" splits to ["0","10000"], giving 10000. A missing
        // header, a single value or a non-number gives null.
        val heartBeatLength = heartBeatValues?.getOrNull(1)?.toLongOrNull()

        // A second value of zero means the server wants no heart-beats, so no ping loop runs.
        if (heartBeatLength != null && heartBeatLength <= 0L) {
            cancelHeartBeat()
            return
        }

        // A null length falls back to 30 000. Both branches restart, so each matching frame resets
        // the loop's timer even when the interval is unchanged.
        if (heartBeatInterval != heartBeatLength) {
            heartBeatInterval = heartBeatLength ?: 30 * 1000L
            restartHeartBeat()
        } else {
            restartHeartBeat()
        }
    }

    private fun extractHandshakeHeaders(response: Response): TreeMap<String, String> {
        val handshakeMap = TreeMap<String, String>()
        val headers = response.headers
        val names = headers.names()
        for (key in names) {
            // For a repeated header name, headers[key] returns the last value, so only that one is
            // stored.
            val value = headers[key]
            if (value != null) {
                handshakeMap[key] = value
            }
        }
        return handshakeMap
    }

    private suspend fun initSocket() {
        withContext(Dispatchers.Default) {
            val builder = Request.Builder().url(this@OkHttpConnectionProvider.uri)
            addHeaders(builder, this@OkHttpConnectionProvider.connectHttpHeaders)
            // newWebSocket returns at once; the outcome of the connection arrives later through
            // listener.
            this@OkHttpConnectionProvider.webSocket =
                this@OkHttpConnectionProvider.okHttpClient.newWebSocket(
                    builder.build(),
                    this@OkHttpConnectionProvider.listener
                )
        }
    }

    private fun isConnectedFrame(frame: String): Boolean {
        return frame.contains("CONNECTED") || frame.startsWith(ServerHeartbeatTopic)
    }

    private fun closeSocket() {
        // Uses the WebSocket normal-closure code with an empty reason; does nothing when no socket
        // is held.
        webSocket?.close(1000, "")
    }

    override suspend fun send(frame: String) {
        // Throws only when no socket is held; otherwise OkHttp queues the frame and sends it
        // asynchronously.
        webSocket?.send(frame) ?: throw IllegalStateException(ChatErrorMessages.notConnected())
    }

    private fun restartHeartBeat() {
        // Cancelling first sets heartBeatJob to null, which startEmittingHeartBeat requires before
        // it launches a new loop.
        cancelHeartBeat()
        startEmittingHeartBeat()
    }

    private fun sendHeartBeatPing() {
        // A lone newline is the STOMP heart-beat frame; runCatching stops a send exception from
        // ending the ping loop.
        runCatching {
            webSocket?.send("\n")
        }
    }

    private fun startEmittingHeartBeat() {
        if (this.heartBeatJob == null) {
            this.heartBeatJob = this.scope.launch {
                while (true) {
                    // heartBeatInterval is read again on each pass, and the first ping goes out
                    // one full interval after the loop starts.
                    delay(heartBeatInterval)

                    sendHeartBeatPing()
                }
            }
        }
    }

    private fun addHeaders(requestBuilder: Request.Builder, headers: Map<String, String>) {

        headers.forEach { entry ->
            requestBuilder.addHeader(entry.key, entry.value)
        }
    }

    override suspend fun connect() {
        initSocket()
    }

    override fun getLifecycleEvents(): Flow<LifecycleEvent?> {
        return lifecycleEvents
    }

    override fun getMessages(): Flow<String?> {
        return messages
    }

    fun cancelHeartBeat() {
        heartBeatJob?.cancel()
        heartBeatJob = null
    }

    private fun emitLifecycleEvent(event: LifecycleEvent) {
        // StateFlow keeps only the latest event, so a slow collector can miss earlier ones. Setting
        // the value never suspends, so the socket's callback thread never waits on a collector.
        lifecycleEvents.value = event
    }

    private fun emitMessage(frame: String) {
        pendingMessages.trySend(frame)
    }

    override suspend fun disconnect() {
        withContext(Dispatchers.Default) {
            // Collectors see NONE first, then CLOSED once the listener's onClosed or onFailure
            // runs.
            lifecycleEvents.value = LifecycleEvent(LifecycleEvent.Type.NONE)
            closeSocket()
        }
    }

    companion object {
        private const val ServerHeartbeatTopic = "heart-beat:"
    }
}
