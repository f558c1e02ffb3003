/*
 * Runs a STOMP client on top of a ConnectionProvider. start() stores the back-off settings, then
 * launches two coroutines: one watches the provider's lifecycle events, and the other connects and
 * parses incoming frames. When the socket opens, the observer sends CONNECT. When it closes, the
 * observer clears subscriptions and starts a back-off reconnect loop. The frame loop handles three
 * commands: CONNECTED marks the client connected and starts network monitoring, RECEIPT signals a
 * waiting subscription, and MESSAGE is routed to a handler keyed by destination path. The
 * subscription map is shared between subscribe/unsubscribe and frame handling, and network
 * callbacks gate the reconnect loop.
 */
package me.com.elvilio.client

import android.content.Context
import app.network.monitor.NetworkChangeListener
import app.network.monitor.NetworkMonitor
import app.source.Topic
import app.translation2.JsonResultHandler
import app.translation2.StompFrame
import app.translation2.StompHeader
import app.translation2.TopicWaiter
import com.google.gson.JsonParseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import me.com.elvilio.model.LifecycleEvent
import me.com.elvilio.model.TopicEvent
import me.com.elvilio.provider.ConnectionProvider
import me.com.elvilio.provider.SubscriptionHandler
import stomp.ChatErrorMessages
import stomp.StompFrameBuilder
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

class StompClient(
    private val connectionProvider: ConnectionProvider
) : NetworkChangeListener {
    /**
     * Kept so reconnect() can call start() again with the same application context.
     */
    private var appContext: Context? = null
    /**
     * Starts false and is changed only by onNetworkLost/onNetworkAvailable; while it is false,
     * reconnectWithBackOff makes no attempt.
     */
    private var networkAvailable = false
    var autoReconnect = false

    private var initialBackOff = 0L
    /**
     * Parent of the socket, reconnect, subscribe and unsubscribe coroutines; cancelJobs cancels it
     * and socketScope replaces it when needed.
     */
    private var socketJob = Job()
    private var observerJob = Job()
    private var reconnectJob: Job? = null

    /**
     * Volatile because it is written from IO and Default coroutines and read from callers'
     * threads.
     */
    @Volatile
    var connectionState: ConnectionState = ConnectionState.NONE
        private set

    /**
     * Keyed by the destination path set in subscribe, and read by MESSAGE routing and by the
     * receipt-id suffix.
     */
    internal val messageSubscriptions: ConcurrentHashMap<String, TopicWaiter> = ConcurrentHashMap()
    internal val subscriptions get() = messageSubscriptions
    /**
     * No replay and no buffer, so emit suspends until every current collector takes the event and
     * returns at once if there are none.
     */
    val lifecycleEvents = MutableSharedFlow<LifecycleEvent> ()
    private val topicEvents = MutableSharedFlow<TopicEvent> ()

    private val lock: Any = Any()

    /**
     * Does nothing if no subscription matches the destination. The handler gets onMessage only for
     * a non-Unit result type and a payload that is non-null, not the text "null" and matches
     * JSON_PATTERN; for example, payload "null" goes to onStart instead.
     */
    private fun handleStompMessage(message: String?, destination: String?) {
        val subscription = messageSubscriptions[destination]
        if (subscription != null) {
            val handler = subscription.resultHandler
            if (handler.resultTypeClass != Unit::class.java && message != null
                && message != "null" && StompFrameBuilder.JSON_PATTERN.matches(message)
            ) {
                handler.onMessage(message, subscription.destinationPath)
                StompFrameBuilder.handleMessage(message)
                return
            }
            handler.onStart()
        }
    }

    private fun initSocket(context: Context?) {
        socketScope().launch {
            // Any exception in this loop is swallowed here and ends frame collection. A malformed
            // or unknown receipt is skipped instead.
            runCatching {
                connectionProvider.connect()
                // Frames with any other command, such as ERROR, fall through the when and are
                // ignored.
                connectionProvider.getMessages().map { StompFrameBuilder.parseFrame(it) }.collect { frame ->
                    when (frame.stompCommand) {
                        "CONNECTED" -> {
                            connectionState = ConnectionState.CONNECTED
                            // Network monitoring begins only after the server acknowledges the
                            // connection.
                            NetworkMonitor.start(context, this@StompClient)
                            lifecycleEvents.emit(LifecycleEvent(LifecycleEvent.Type.CONNECTED))
                            resetBackOff()
                        }

                        "RECEIPT" -> runCatching {
                            // The part after the first "_" of the receipt id is the subscription key
                            val receiptId = frame.getHeaderValue("receipt-id")?.split("_") ?: return@collect
                            // For receipt-id "r_chat_1" the key is "chat" alone. An id with no "_"
                            // throws IndexOutOfBoundsException, which the inner runCatching
                            // swallows.
                            val type = receiptId[1]
                            val waiter = messageSubscriptions[type]
                                ?: throw NoSuchElementException(ChatErrorMessages.notSubscribed())
                            waiter.signal()
                            topicEvents.emit(TopicEvent(TopicEvent.Type.SUBSCRIBED, waiter.topicId))
                        }

                        "MESSAGE" -> {
                            // "chat.room" becomes "chat/room" so it matches the slash-separated
                            // keys in messageSubscriptions.
                            val destination = frame.getHeaderValue("destination")?.replace(".", "/")
                            handleStompMessage(frame.payLoad, destination)
                        }
                    }
                }
            }
        }
    }

    private fun observeConnectionUpdates() {
        observerScope().launch {
            connectionProvider.getLifecycleEvents().filterNotNull().collect { event ->
                when (event.type) {
                    // Exceptions from sending CONNECT or emitting are swallowed so the observer
                    // keeps collecting.
                    LifecycleEvent.Type.OPENED -> runCatching {
                        send(StompFrameBuilder.buildConnect(null))
                        lifecycleEvents.emit(event)
                    }

                    LifecycleEvent.Type.CLOSED -> {
                        handleDisconnected(event)
                        // A second CLOSED event does not start a loop while one is still active.
                        if (reconnectJob?.isActive != true) {
                            reconnectJob = socketScope().launch { reconnectWithBackOff() }
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Uses its own scope because cancelJobs cancels socketJob, and send() usually calls this from
     * a coroutine in that job, which would otherwise be cancelled before start ran.
     */
    private fun reconnect() {
        CoroutineScope(Dispatchers.IO).launch {
            // resetClientState leaves the state DISCONNECTED, so the isDisconnected check in start
            // passes.
            runCatching { resetClientState() }.onSuccess {
                // The configured initial delay is passed in, so it stays the initialBackOff.
                start(appContext, autoReconnect, backOffMultiplier, initialBackOff, maxDelay)
            }
        }
    }

    private suspend fun reconnectWithBackOff() {
        if (autoReconnect) {
            // autoReconnect is read on each pass, so a disconnect() that turns it off ends the loop.
            while (autoReconnect && connectionState != ConnectionState.CONNECTED && networkAvailable) {
                connectionState = ConnectionState.CONNECTING
                connectionProvider.connect()
                delay(backOffDelay)
                increaseBackOff()
            }
        }
    }

    fun autoReconnect(enabled: Boolean) {
        autoReconnect = enabled
    }

    private fun resetBackOff() {
        backOffDelay = initialBackOff
    }

   private suspend fun resetClientState() {
        // The order is disconnect, cancel both jobs, then mark DISCONNECTED and clear
        // subscriptions, so the following start() is accepted.
        disconnect()
        cancelJobs()

        handleDisconnected(LifecycleEvent(LifecycleEvent.Type.CLOSED))
    }

    private fun cancelJobs() {
        socketJob.cancel()
        observerJob.cancel()
    }

    private suspend fun handleDisconnected(event: LifecycleEvent) {
        // Any MESSAGE that arrives afterwards finds no handler, so callers must subscribe again
        // after a reconnect.
        messageSubscriptions.clear()
        connectionState = ConnectionState.DISCONNECTED
        lifecycleEvents.emit(event)
    }

    private suspend fun send(frame: StompFrame) {
        try {
            // An IllegalStateException from the provider starts a full reconnect; any other
            // exception reaches the caller.
            connectionProvider.send(frame.encode())
        } catch (illegalState: IllegalStateException) {
            reconnect()
        }
    }

    /**
     * NONE and DISCONNECTED both count, so start does nothing while connecting or connected.
     */
    private fun isDisconnected(): Boolean =
        connectionState != ConnectionState.CONNECTED && connectionState != ConnectionState.CONNECTING

    private fun subscribePath(
        subscription: TopicWaiter,
        headerList: List<StompHeader>
    ) {
        socketScope().launch {
            send(StompFrameBuilder.buildSubscribe(subscription, headerList))
        }
    }

    private suspend fun sendUnsubscribe(topic: Topic) {
        send(StompFrameBuilder.buildUnsubscribe(topic))
    }

    private fun increaseBackOff() {
        // Example: 1000 × 2 = 2000, capped at maxDelay; the Int multiplier is widened to Long.
        backOffDelay = min(backOffDelay * backOffMultiplier, maxDelay)
    }

    /**
     * These defaults are replaced by start's arguments.
     */
    private var backOffDelay = 1000L

    private var maxDelay = 6000L

    private var backOffMultiplier = 2

    /**
     * Passed to TopicWaiter.await after each new subscription.
     */
    private var subscribeTimeout = 30000L

    private fun socketScope(): CoroutineScope {
        // A cancelled or completed Job cannot take new children, so it is replaced; coroutines
        // under the old job are unaffected.
        if (socketJob.isCompleted || socketJob.isCancelled) {
            socketJob = Job()
        }
        return CoroutineScope(socketJob + Dispatchers.IO)
    }

    private fun observerScope(): CoroutineScope {
        if (observerJob.isCompleted || observerJob.isCancelled) {
            observerJob = Job()
        }
        return CoroutineScope(observerJob + Dispatchers.Default)
    }

    fun <T> createSubscriptionHandler(
        resultType: Class<T>,
        handler: SubscriptionHandler<T>
    ): JsonResultHandler = SubscriptionCallback(resultType, handler)

    suspend fun disconnect() {
        runCatching { connectionProvider.disconnect() }
    }

    suspend fun sendChatMessage(destination: String, message: String, chatId: String) {
        if (connectionState != ConnectionState.CONNECTED) {
            // Throws IllegalStateException before any frame is built.
            error(ChatErrorMessages.notConnected())
        }
        val frame =
            StompFrameBuilder.buildSend(
                destination,
                message,
                listOf(StompHeader("chat-id", chatId))
            )
        send(frame)
    }

    /**
     * Synchronized on this instance, together with unsubscribe and start.
     */
    @Synchronized
    fun <T> subscribe(
        topic: Topic,
        syncWithPubNub: Boolean,
        resultType: Class<T>,
        handler: SubscriptionHandler<T>
    ) {
        require(topic.name.isNotEmpty()) { ChatErrorMessages.invalidTopic() }
        val waiter = StompFrameBuilder.createSubscription(
            topic,
            createSubscriptionHandler(resultType, handler)
        )

        // A second subscribe to the same path keeps the first handler and sends nothing.
        if (!messageSubscriptions.containsKey(waiter.destinationPath)) {
            messageSubscriptions[waiter.destinationPath] = waiter
            subscribePath(waiter, listOf(StompHeader("syncWithPubNub", syncWithPubNub.toString())))
            // The wait runs in its own coroutine and its result is not used here; a matching
            // RECEIPT signals it.
            socketScope().launch {
                waiter.await(subscribeTimeout)
            }
        }
    }

    @Synchronized
    fun unsubscribe(topic: Topic) {
        require(topic.name.isNotEmpty()) { ChatErrorMessages.invalidTopic() }
        // Looks up by topic.id and throws IllegalStateException if that key is absent.
        if (!messageSubscriptions.containsKey(topic.id)) {
            error(ChatErrorMessages.notSubscribed())
        }
        messageSubscriptions.remove(topic.id)
        socketScope().launch {
            sendUnsubscribe(topic)
        }
    }

    override fun onNetworkLost() {
        networkAvailable = false
    }

    override fun onNetworkAvailable() {
        networkAvailable = true
        // NONE, meaning never started, is left to start().
        if (connectionState == ConnectionState.DISCONNECTED) {
            socketScope().launch {
                reconnectWithBackOff()
            }
        }
    }

    @Synchronized
    fun start(
        context: Context?,
        autoReconnect: Boolean = false,
        backOffMultiplier: Int = 2,
        backOffDelay: Long = 10000L,
        maxDelay: Long = 60000L
    ) {
        if (isDisconnected()) {
            connectionState = ConnectionState.CONNECTING
            appContext = context?.applicationContext
            this.autoReconnect = autoReconnect
            this.backOffMultiplier = backOffMultiplier
            this.backOffDelay = backOffDelay
            // Kept separately because backOffDelay grows during the reconnect loop, and
            // resetBackOff and reconnect restore this value.
            this.initialBackOff = backOffDelay
            this.maxDelay = maxDelay
            // The observer and the socket loop run under separate jobs, so cancelJobs stops both.
            observeConnectionUpdates()
            initSocket(appContext)
        }
    }

    enum class ConnectionState {
        NONE, CONNECTED, DISCONNECTED, CONNECTING
    }

    private class SubscriptionCallback<T>(type: Class<T>, private val handler: SubscriptionHandler<T>) :
        JsonResultHandler(type) {
        override fun onStart() {
            // Delivers a null result with an empty URL and no error.
            handler.onResult(null, "", null)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onMessage(result: String?, subscriptionUrl: String?) {
            try {
                // A JsonParseException from parse becomes an error result; other exceptions
                // propagate to the caller.
                handler.onResult(parse(result.orEmpty()) as T?, subscriptionUrl.orEmpty(), null)
            } catch (e: JsonParseException) {
                handleError(e.message ?: ChatErrorMessages.unknownError(), subscriptionUrl.orEmpty())
            }
        }

        fun handleError(error: String, subscriptionUrl: String) {
            handler.onResult(null, subscriptionUrl, error)
        }
    }
}
