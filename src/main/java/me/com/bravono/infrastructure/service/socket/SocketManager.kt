/*
 * Manages the shared STOMP chat connection in Stomp.client for passenger ride chats. Callers
 * subscribe to or send on a Topic. When the client is connected, the work goes straight to the
 * client. Otherwise a connect is started and the work waits in pendingSends or
 * pendingSubscriptions. A collector on the client's lifecycle events replays activeSubscriptions
 * and then the queues on CONNECTED. Incoming payloads and local echoes of sent messages go to
 * SubscriptionRegistry or NotificationHelper, and background work runs in scopes that share one
 * SupervisorJob.
 */
package me.com.bravono.infrastructure.service.socket

import chat.ChatMessage
import chat.ChatPayload
import chat.ChatSender
import chat.MessageBody
import com.chuckerteam.chucker.api.ChuckerInterceptor
import android.content.Context
import dagger.hilt.EntryPoints
import app.auth.di.ServiceProvider
import app.source.RideChatArgs
import app.source.Topic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import me.com.bravono.di.hilt.modules.NetworkModule2
import me.com.bravono.di.hilt.modules.auth.AuthInterceptor
import me.com.bravono.di.hilt.modules.mtls.CertificateStore
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.utils.NotificationHelper
import me.com.bravono.models.Customer
import me.com.bravono.models.Ride
import me.com.bravono.network.retrofit.api.RequestHeaders
import me.com.bravono.v2.common.utils.DateHelper
import me.com.elvilio.client.Stomp
import me.com.elvilio.client.StompClient
import me.com.elvilio.model.LifecycleEvent
import stomp.ChatErrorMessages
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

object SocketManager {

    data class Event(
        val topic: Topic,
        val isDriverHasWebSocket: Boolean = false,
        val message: String = "",
    )

    data class Subscription(
        val topic: Topic,
        val isDriverHasWebSocket: Boolean,
    )

    /**
     * Every message sent while offline is kept, in the order sent, including several for one
     * topic.
     */
    private val pendingSends = ConcurrentLinkedQueue<Event>()
    /**
     * Keyed by topic.key, so a second offline subscribe for the same topic replaces the first and
     * only the last isDriverHasWebSocket value is used.
     */
    private var pendingSubscriptions = ConcurrentHashMap<String, Event>()
    /**
     * Topics to restore after every CONNECTED event; only disconnect, unsubscribe or the test
     * setter remove entries.
     */
    var activeSubscriptions = ConcurrentHashMap<String, Subscription>()
        private set
    private var dispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * Shared parent of every launched coroutine. Because it is a SupervisorJob, one failing send
     * or unsubscribe does not cancel the others.
     */
    private var scopeJob = SupervisorJob()
    /**
     * Guards subscribeNow, nextId and the launch in unsubscribe so that these steps do not
     * interleave between threads.
     */
    private val lock = Any()
    /**
     * Counter behind nextId. It is public and only grows within the process.
     */
    var sequenceNumber = 0
    private const val idPrefix = "P"

    fun flush() {
        flushPending()
    }

    fun connect(context: Context) {
        connectSocket(context)
    }

    /**
     * The three setTest methods swap internal state so tests can drive the object without a live
     * socket.
     */
    fun setTestDispatcher(coroutineDispatcher: CoroutineDispatcher) {
        dispatcher = coroutineDispatcher
    }

    fun setTestPendingSubscriptions(testSubscription: ConcurrentHashMap<String, Event>) {
        pendingSubscriptions = testSubscription
    }

    fun setTestActiveSubscriptions(testSubscription: ConcurrentHashMap<String, Subscription>) {
        activeSubscriptions = testSubscription
    }

    fun subscribe(
        context: Context,
        topic: Topic,
        isDriverHasWebSocket: Boolean = false,
    ) {
        if (isConnected()) {
            subscribeNow(topic, isDriverHasWebSocket)
        } else {
            connectSocket(context)
            // The connect is started before the entry is stored. The entry is replayed by
            // flushPending once the lifecycle collector sees CONNECTED.
            pendingSubscriptions[topic.key] = Event(topic, isDriverHasWebSocket)
        }
    }

    fun subscribeRides(
        context: Context,
        rides: List<Ride>,
    ) {
        // Rides with a null id are skipped. Each remaining ride is subscribed as a ride chat with
        // the flag set to true.
        rides.forEach { subscribe(context, RideChatArgs(it.id ?: return@forEach), true) }
    }

    fun unsubscribe(topic: Topic) {
        // The lock covers only the launch. The unsubscribe, the removal and the disconnect check
        // run later on the dispatcher.
        synchronized(lock) {
            scopeWith(dispatcher).launch {
                runCatching {
                    Stomp.client?.unsubscribe(topic)
                    activeSubscriptions.remove(topic.key)
                    // Closing the last active topic also tears down the connection. Any failure
                    // inside this block is swallowed by runCatching.
                    if (activeSubscriptions.values.isEmpty()) { disconnect() }
                }
            }
        }
    }

    /**
     * Compares each active topic's name with the ride ids. For example, if topics for rides "a"
     * and "b" are active and rides holds only "a", then only "b" is unsubscribed.
     */
    fun unsubscribeMissing(rides: List<Ride>) {
        activeSubscriptions.values
            .filterNot { rides.any { ride -> ride.id == it.topic.name } }
            .forEach { unsubscribe(it.topic) }
    }

    fun listen(dispatcher: CoroutineDispatcher) {
        listenForLifecycle(dispatcher)
    }

    fun resubscribe() {
        resubscribeActive()
    }

    fun send(
        context: Context,
        topic: Topic,
        message: String,
    ) {
        if (isConnected()) {
            sendNow(topic, message)
        } else {
            connectSocket(context)
            // Unlike subscriptions, sends are queued rather than keyed, so two offline messages to
            // one topic both go out later in order.
            pendingSends.add(Event(topic, message = message))
        }
    }

    private fun flushPending() {
        // Sends go out before subscriptions. Both are cleared only after every entry has been
        // handed over.
        pendingSends.forEach { sendNow(it.topic, it.message) }
        pendingSubscriptions.values.forEach { subscribeNow(it.topic, it.isDriverHasWebSocket) }
        pendingSends.clear()
        pendingSubscriptions.clear()
    }

    private fun shouldSkipConnect(customer: Customer): Boolean {
        // A missing customer id or a connection already under way both stop a second
        // Stomp.connect. Queued work then waits for the CONNECTED event of the existing attempt.
        return customer.id == null || isConnecting() || isConnected()
    }

    private fun subscribeToTopic(topic: Topic, isDriverHasWebSocket: Boolean) {
        // The client receives the inverse of isDriverHasWebSocket. Each callback passes either a
        // decoded payload or an error text together with the subscription key.
        Stomp.client?.subscribe(topic, !isDriverHasWebSocket, ChatPayload::class.java) { payload, topicKey, message ->
            onSubscriptionPayload(payload, topicKey, message)
        }
    }

    private fun onSubscriptionPayload(payload: ChatPayload?, subscriptionUrl: String, errorMessage: String?) {
        // Order matters here. A payload goes to a registered listener first and falls back to a
        // chat notification only when no listener holds that key. Error text is forwarded only
        // when there is no payload.
        when {
            payload != null && SubscriptionRegistry.hasSubscription(subscriptionUrl) -> {
                SubscriptionRegistry.deliverPayload(payload, subscriptionUrl)
            }
            payload != null -> {
                NotificationHelper.onChatMessage(payload)
            }
            errorMessage != null -> {
                SubscriptionRegistry.sendError(null, errorMessage, null, subscriptionUrl)
            }
            else -> {}
        }
    }

    private fun subscribeNow(topic: Topic, isDriverHasWebSocket: Boolean) {
        synchronized(lock) {
            // This returns early when the connected client already holds a subscription under the
            // key, so replaying activeSubscriptions does not add duplicates.
            if (isAlreadySubscribed(topic)) return
            // Topics that are not RideChatArgs are neither recorded nor subscribed.
            if (topic is RideChatArgs) {
                activeSubscriptions[topic.key] = Subscription(topic, isDriverHasWebSocket)
                subscribeToTopic(topic, isDriverHasWebSocket)
            }
        }
    }

    private fun nextId(): String {
        // Pre-increments under the lock. Starting from 0, the calls yield "P1", then "P2", and so
        // on.
        return synchronized(lock) { "$idPrefix${++sequenceNumber}" }
    }

    private fun authInterceptor(context: Context): AuthInterceptor {
        return EntryPoints.get(context.applicationContext, ServiceProvider::class.java).authInterceptor
    }

    private fun networkClient(context: Context): ChuckerInterceptor {
        return EntryPoints.get(context.applicationContext, ServiceProvider::class.java).networkClient
    }

    private fun scopeWith(coroutineDispatcher: CoroutineDispatcher): CoroutineScope {
        // A finished or cancelled job cannot host new children, so a fresh SupervisorJob replaces
        // it. Otherwise every scope reuses the current one.
        scopeJob = if (scopeJob.isCompleted || scopeJob.isCancelled)
            SupervisorJob()
        else
            scopeJob
        return CoroutineScope(scopeJob + coroutineDispatcher)
    }

    private fun buildHeaders(customer: Customer): Map<String, String> {
        return hashMapOf(
            "osType" to "ANDROID",
            "userId" to (customer.id ?: ""),
            "userEmail" to (customer.email ?: ""),
            "userType" to "PASSENGER",
            "pushToken" to AppPreferences.getRegistrationId(),
        ).apply {
            // Logged-in headers are added last, so any key they share with the fixed entries
            // overrides it. A missing id or email is sent as an empty string.
            putAll(RequestHeaders.getLoggedInHeaders())
        }
    }

    private fun connectSocket(context: Context) {
        val customer = CustomerRepositoryImpl.getInstance().get()
        if (shouldSkipConnect(customer)) {
            return
        }
        // The returned pair supplies the SSL socket factory first and its trust manager second.
        val factory =
            CertificateStore.createSslSocketFactory(context)
        Stomp.connect(
            networkInterceptor = authInterceptor(context),
            applicationInterceptor = networkClient(context),
            connectionProvider = Stomp.ConnectionProviderType.OKHTTP,
            uri = NetworkModule2.resolveUrl(AppPreferences.getSocketBaseUrl()),
            connectHttpHeaders = buildHeaders(customer),
            sslSocketFactory = factory.first,
            trustManager = factory.second,
        ).start(context, true)
        // Each new client gets its own lifecycle collector, because listenForLifecycle reads
        // Stomp.client at launch time.
        listenForLifecycle(dispatcher)
    }

    private fun listenForLifecycle(coroutineDispatcher: CoroutineDispatcher) {
        scopeWith(coroutineDispatcher).launch {
            Stomp.client?.lifecycleEvents?.collect {
                // On connect, known subscriptions are restored before queued work runs. On error
                // or close, queued sends and subscriptions are dropped rather than retried, and each
                // dropped send is reported to its topic as a connection error.
                when (it.type) {
                    LifecycleEvent.Type.CONNECTED -> {
                        resubscribeActive()
                        flushPending()
                    }
                    LifecycleEvent.Type.ERROR, LifecycleEvent.Type.CLOSED -> {
                        pendingSends.forEach { event ->
                            SubscriptionRegistry.sendError(
                                null,
                                ChatErrorMessages.connectionErrorMessage(),
                                IllegalStateException(ChatErrorMessages.connectionErrorMessage()),
                                event.topic.key
                            )
                        }
                        pendingSends.clear()
                        pendingSubscriptions.clear()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun isConnected(): Boolean =
        Stomp.client?.connectionState == StompClient.ConnectionState.CONNECTED

    private fun isConnecting(): Boolean =
        Stomp.client?.connectionState == StompClient.ConnectionState.CONNECTING

    private fun isAlreadySubscribed(topic: Topic): Boolean {
        // This is true only while connected. In any other state the subscribe is attempted again.
        return isConnected() && Stomp.client?.subscriptions?.containsKey(topic.key) == true
    }

    private fun resubscribeActive() {
        activeSubscriptions.values.forEach {
            subscribeNow(it.topic, it.isDriverHasWebSocket)
        }
    }

    private fun sendNow(topic: Topic, message: String) {
        scopeWith(dispatcher).launch {
            runCatching {
                // With no client, the ?. call skips the send, yet the local echo below is still
                // built and delivered.
                Stomp.client?.sendChatMessage(topic.destination, message, nextId())
                // A successful send is echoed to the topic's listeners as a passenger message with
                // uuid "0" and the current timestamp.
                ChatMessage(
                    uuid = "0",
                    text = message,
                    body = MessageBody.Empty(),
                ).apply {
                    sender = ChatSender(
                        0, "", "PASSENGER",
                        "", "", "user"
                    )
                    timestamp = DateHelper.currentTimestamp()
                }.also { SubscriptionRegistry.sendMessage(it, topic.key) }
            }.onFailure {
                // Any exception from sending or building the echo lands here. It is turned into a
                // message with a Failure body, and an error carrying the cause or a fresh
                // Throwable is reported to the topic.
                ChatMessage(
                    uuid = "0",
                    text = message,
                    body = MessageBody.Failure(
                        error = it.message.toString(),
                        throwable = it.cause
                    ),
                ).apply {
                    timestamp = DateHelper.currentTimestamp()
                    sender = ChatSender(
                        0, "", "PASSENGER",
                        "", "", "user"
                    )
                }.also { payload ->
                    arrayListOf(payload)
                    SubscriptionRegistry.sendError(
                        payload,
                        it.message.toString(),
                        it.cause ?: Throwable(),
                        topic.key
                    )
                }
            }
        }
    }

    fun disconnect() {
        scopeWith(dispatcher).launch {
            // Auto-reconnect is turned off before disconnecting, and activeSubscriptions is
            // cleared so that a later CONNECTED event restores nothing.
            Stomp.client?.autoReconnect = false
            activeSubscriptions.clear()
            Stomp.client?.disconnect()
        }
    }

    /**
     * Id of the newest chat message the chat room was joined with; 0 until one is set.
     */
    object ChatSocketLauncher {
        private var lastId = 0

        fun lastMessageId(): Int = lastId

        /**
         * The value is overwritten unconditionally, so a smaller id replaces a larger one.
         */
        fun setLastMessageId(id: Int) {
            lastId = id
        }
    }
}
