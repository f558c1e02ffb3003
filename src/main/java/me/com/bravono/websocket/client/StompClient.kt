/*
 * Runs a STOMP session over a ConnectionProvider. connect starts two coroutines: one collects
 * provider lifecycle events and sends the CONNECT frame when the socket opens, and the other
 * parses incoming frames and routes them by command. Subscriptions live in a concurrent map.
 * subscribe and unsubscribe update that map and send frames, and RECEIPT and MESSAGE frames look
 * entries up in it. The state moves from NONE to CONNECTING to CONNECTED and drops to DISCONNECTED
 * on close or error, which clears every subscription. Reconnection waits a growing delay capped at
 * maxBackoff and is started by close or error events, failed sends or the network coming back.
 */
package me.com.bravono.websocket.client

import android.content.Context
import com.google.gson.JsonParseException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import me.com.bravono.websocket.model.LifecycleEvent
import me.com.bravono.websocket.model.TopicEvent
import me.com.bravono.websocket.provider.ConnectionProvider
import me.com.bravono.websocket.provider.ResultHandler
import pq.Topic
import qq.NetworkListener
import qq.NetworkMonitor
import rq.ResultCallback
import rq.StompCommand
import rq.StompFrame
import rq.StompHeader
import rq.Subscription
import sq.StompConstants.ErrorMessages
import sq.StompFrames

class StompClient(
    private val connectionProvider: ConnectionProvider
) : NetworkListener {

    /**
     * Set by connect from the application context and passed again by reconnect.
     */
    private var appContext: Context? = null

    enum class ConnectionState { NONE, CONNECTED, DISCONNECTED, CONNECTING }

    /**
     * Volatile because coroutines on the Default and IO dispatchers write it while callers on
     * other threads read it.
     */
    @Volatile
    var state = ConnectionState.NONE
    /**
     * connectionJob parents sends, socket reading and reconnect loops, and sendJob parents the
     * lifecycle observer; the scope helpers replace either one once it is finished or cancelled.
     */
    private var connectionJob = Job() //connection job
    private var sendJob = Job() // job of the lifecycle observer
    private var reconnectJob: Job? = null

    /**
     * MESSAGE frames look entries up by destination with dots turned into slashes, so keys must
     * use that slash form to be found.
     */
    val subscriptions = ConcurrentHashMap<String, Subscription>()
    /**
     * Default shared flows have no replay, so events emitted while nothing collects are lost.
     */
    val lifecycleEvents = MutableSharedFlow<LifecycleEvent>()
    val topicEvents = MutableSharedFlow<TopicEvent>()

    private var networkAvailable = false
    private val lock = Any()
    var subscribeTimeout = 30_000L
    var autoReconnect = false
    /**
     * connect overwrites these backoff fields, so the values here matter only before the first
     * connect.
     */
    private var backoffMultiplier = 2
    private var initialBackoff = 0L
    private var currentBackoff = 1000L
    private var maxBackoff = 6000L

    /**
     * Synchronized so the containsKey check and the insert cannot interleave with unsubscribe or
     * connect. A duplicate key is ignored and its new callback discarded. The frame is sent and
     * the confirmation awaited in separate coroutines, so this returns before anything is on the
     * wire.
     */
    @Synchronized
    fun <T> subscribe(
        topic: Topic,
        syncWithPubNub: Boolean,
        resultType: Class<T>,
        handler: ResultHandler<T, String, String>
    ) {
        if (topic.destination.isEmpty()) {
            throw IllegalArgumentException(ErrorMessages.blankTopic)
        }
        val subscription = StompFrames.createSubscription(topic, createCallback(resultType, handler))
        if (!subscriptions.containsKey(subscription.key)) {
            subscriptions[subscription.key] = subscription
            val headerList = mutableListOf(StompHeader("syncWithPubNub", syncWithPubNub.toString()))
            subscribePath(subscription, headerList)
            connectionScope().launch {
                subscription.awaitConfirmation(subscribeTimeout)
            }
        }
    }

    private fun subscribePath(subscription: Subscription, headerList: List<StompHeader>) {
        connectionScope().launch {
            send(StompFrames.subscribe(subscription, headerList))
        }
    }

    private suspend fun unsubscribeFrame(topic: Topic) {
        send(StompFrames.unsubscribe(topic))
    }

    /**
     * An IllegalStateException from the provider starts a full reconnect instead of reaching the
     * caller; other exceptions still propagate.
     */
    private suspend fun send(frame: StompFrame) {
        try {
            connectionProvider.send(frame.serialize())
        } catch (ex: IllegalStateException) {
            reconnect()
        }
    }

    /**
     * Throws IllegalStateException through check unless CONNECTED; the chat-id header is always
     * sent, even when it is empty.
     */
    suspend fun send(destination: String, body: String = "", chatId: String = "") {
        check(state == ConnectionState.CONNECTED) { ErrorMessages.notConnected }
        val headers = mutableListOf(StompHeader("chat-id", chatId))
        send(StompFrames.send(destination, body, headers))
    }

    /**
     * Creating a fresh Job after cancelJobs gives a later connect a live scope; each call builds a
     * new CoroutineScope that shares the current job.
     */
    private fun actionScope(): CoroutineScope {
        if (sendJob.isCompleted || sendJob.isCancelled) {
            sendJob = Job()
        }
        return CoroutineScope(sendJob + Dispatchers.IO)
    }

    private fun connectionScope(): CoroutineScope {
        if (connectionJob.isCompleted || connectionJob.isCancelled) {
            connectionJob = Job()
        }
        return CoroutineScope(connectionJob + Dispatchers.Default)
    }

    /**
     * The entry is removed at once and the frame is sent later, so MESSAGE frames for this key
     * that arrive in between are dropped by notifySubscriber.
     */
    @Synchronized
    fun unsubscribe(topic: Topic) {
        if (topic.destination.isEmpty()) {
            throw IllegalArgumentException(ErrorMessages.blankTopic)
        }
        if (!subscriptions.containsKey(topic.key)) {
            throw IllegalStateException(ErrorMessages.subscription)
        }
        subscriptions.remove(topic.key)
        connectionScope().launch {
            unsubscribeFrame(topic)
        }
    }

    private fun notifySubscriber(
        body: String?,
        subscriptionId: String?
    ) {
        // An unknown or null id returns silently.
        val subscription = subscriptions[subscriptionId] ?: return
        val subscriber = subscription.callback
        val resultType = subscriber.resultType
        // A Unit result type, a missing body or the literal text "null" all count as empty;
        // otherwise the message is delivered and then acknowledged.
        if (resultType == Unit::class.java || body == null || body == "null") {
            subscriber.onEmpty()
        } else {
            subscriber.onMessage(body, subscription.key)
            StompFrames.acknowledge(body)
        }
    }

    /**
     * Runs until the message flow ends or throws; any failure is caught and ends the coroutine
     * without changing state.
     */
    private fun initSocket(context: Context?) {
        connectionScope().launch {
            try {
                connectionProvider.connect()
                connectionProvider.messages()
                    .map { StompFrames.parse(it) }
                    .collect { frame ->
                        when (frame.command) {
                            StompCommand.CONNECTED -> {
                                state = ConnectionState.CONNECTED
                                NetworkMonitor.register(context, this@StompClient)
                                lifecycleEvents.emit(LifecycleEvent(LifecycleEvent.Type.CONNECTED))
                                // A successful connect restores the starting delay for the next
                                // reconnect.
                                resetBackoff()
                            }

                            StompCommand.RECEIPT -> {
                                // The receipt id is split on underscores and the second part is
                                // the subscription key, e.g. "r_/topic/a_b" yields "/topic/a", so
                                // a key that contains an underscore is cut short.
                                frame.header("receipt-id")?.split("_")?.let { headers ->
                                    val subscription = headers.getOrNull(1)?.let { subscriptions[it] }
                                        ?: return@let
                                    subscription.confirm()
                                    topicEvents.emit(TopicEvent(TopicEvent.Type.SUBSCRIBED, subscription.url))
                                }
                            }
                            StompCommand.MESSAGE -> {
                                val data = frame.body
                                // e.g. destination "chat.42" becomes the key "chat/42".
                                val subscription = frame.header("destination")?.replace(".", "/")
                                acknowledgeEvent(subscription)
                                notifySubscriber(data, subscription)
                            }
                            else -> {}
                        }
                    }
            } catch (ex: Throwable) { }
        }
    }

    /**
     * OPENED only sends CONNECT; the state becomes CONNECTED later, when initSocket parses the
     * CONNECTED frame. The reconnectJob check keeps close and error events to at most one running
     * backoff loop.
     */
    private fun observeConnectionUpdates() {
        actionScope().launch {
            connectionProvider.lifecycle().collect { lifecycleEvent ->
                when (lifecycleEvent.type) {
                    LifecycleEvent.Type.OPENED -> {
                        try {
                            send(StompFrames.connect(null))
                            lifecycleEvents.emit(lifecycleEvent)
                        } catch (ex: Throwable) { }
                    }
                    LifecycleEvent.Type.CLOSED,
                    LifecycleEvent.Type.ERROR -> {
                        handleClosed(lifecycleEvent)
                        if (reconnectJob?.isActive != true) {
                            reconnectJob = connectionScope().launch { reconnectWithBackOff() }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Runs in a standalone scope because resetClientState cancels both jobs, which would stop this
     * coroutine before it reached connect. handleClosed leaves the state DISCONNECTED, so
     * canConnect passes, and initialBackoff becomes the starting delay again.
     */
    private fun reconnect() {
        CoroutineScope(Dispatchers.Default).launch {
            runCatching {
                resetClientState()
            }.onSuccess {
                this@StompClient.connect(appContext, autoReconnect, backoffMultiplier, initialBackoff, maxBackoff)
            }
        }
    }

    private suspend fun resetClientState() {
        disconnect()
        cancelJobs()
        handleClosed(LifecycleEvent(LifecycleEvent.Type.CLOSED))
    }

    suspend fun disconnect() {
        try {
            connectionProvider.disconnect()
        } catch (ex: Throwable) { }
    }

    /**
     * Each pass marks CONNECTING, calls connect, waits and grows the delay. The loop ends once
     * initSocket sets CONNECTED or autoReconnect is off. With 10000 start, multiplier 2 and max
     * 60000 the waits are 10000, 20000, 40000, 60000, 60000.
     */
    private suspend fun reconnectWithBackOff() {
        if (!autoReconnect) return
        while (autoReconnect && state != ConnectionState.CONNECTED) {
            state = ConnectionState.CONNECTING
            connectionProvider.connect()
            delay(currentBackoff)
            increaseBackoff()
        }
    }

    private suspend fun handleClosed(lifecycleEvent: LifecycleEvent) {
        subscriptions.clear()
        state = ConnectionState.DISCONNECTED
        lifecycleEvents.emit(lifecycleEvent)
    }

    /**
     * Only NONE or DISCONNECTED allow a connect; calls made while connecting or connected are
     * ignored.
     */
    private fun canConnect(): Boolean {
        return state != ConnectionState.CONNECTED && state != ConnectionState.CONNECTING
    }

    private fun increaseBackoff() {
        currentBackoff = minOf(currentBackoff * backoffMultiplier, maxBackoff)
    }

    private fun cancelJobs() {
        connectionJob.cancel()
        sendJob.cancel()
    }

    private fun resetBackoff() {
        currentBackoff = initialBackoff
    }

    override fun onNetworkLost() {
        networkAvailable = false
    }

    /**
     * Only DISCONNECTED starts a loop here; NONE never does.
     */
    override fun onNetworkConnected() {
        networkAvailable = true
        if (state == ConnectionState.DISCONNECTED) {
            connectionScope().launch { reconnectWithBackOff() }
        }
    }

    /**
     * A JsonParseException thrown while decoding is reported through onError with its message or a
     * fallback text; onEmpty passes an empty url and no error.
     */
    fun <T> createCallback(resultType: Class<T>, handler: ResultHandler<T, String, String>): ResultCallback<T> {
        return object : ResultCallback<T>(resultType) {
            override fun onError(error: String, subscriptionUrl: String) {
                handler.onResult(null, subscriptionUrl, error)
            }

            override fun onEmpty() {
                handler.onResult(null, "", null)
            }

            override fun onMessage(result: String, subscriptionUrl: String) {
                try {
                    handler.onResult(decode(result), subscriptionUrl, null)
                } catch (ex: JsonParseException) {
                    onError(ex.message ?: ErrorMessages.unknownError, subscriptionUrl)
                }
            }
        }
    }

    /**
     * Synchronized and guarded by canConnect. When the state is DISCONNECTED, old jobs are
     * cancelled first so that stale collectors stop. The arguments are stored so reconnect can
     * replay them, and currentBackoff also becomes initialBackoff.
     */
    @Synchronized
    fun connect(
        context: Context?,
        autoReconnect: Boolean = false,
        backoffMultiplier: Int = 2,
        currentBackoff: Long = 10_000L,
        maxBackoff: Long = 60_000L
    ) {
        if (canConnect()) {
            if (this.state == ConnectionState.DISCONNECTED) cancelJobs()
            this.state = ConnectionState.CONNECTING
            appContext = context?.applicationContext
            this.autoReconnect = autoReconnect
            this.backoffMultiplier = backoffMultiplier
            this.currentBackoff = currentBackoff
            this.initialBackoff = currentBackoff
            this.maxBackoff = maxBackoff
            this.observeConnectionUpdates()
            this.initSocket(appContext)
        }
    }

    /**
     * Sends an empty body to a status path built from the subscription url, e.g. url "42" gives
     * "/topic/chat/42/messages/status". When the client is not connected it reconnects instead,
     * and unknown destinations do nothing.
     */
    fun acknowledgeEvent(statusDestination: String?) {
        subscriptions[statusDestination]?.let {
            val acknowledgmentUrl = "/topic/chat/%s/messages/status".format(it.url)
            if (this.state == ConnectionState.CONNECTED) {
                connectionScope().launch {
                    try {
                        send(acknowledgmentUrl)
                    } catch (ex: IllegalStateException) {
                        reconnect()
                    }
                }
            } else {
                reconnect()
            }
        }
    }
}
