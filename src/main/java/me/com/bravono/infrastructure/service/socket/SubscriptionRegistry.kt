/*
 * Routes socket events to callbacks by subscription URL, holding one sender and one receiver per
 * URL. Callers register before traffic arrives. Each deliver or send call then looks up the
 * current callback and invokes it directly. A lookup that finds nothing drops the event silently.
 * Registering the same URL again replaces the earlier callback.
 */
package me.com.bravono.infrastructure.service.socket

import app.source.BasePayload
import app.source.ChatMessageEntry

/**
 * Registry of socket sender and receiver callbacks, keyed by subscription URL.
 */
object SubscriptionRegistry {

    /**
     * Plain maps with no locking, shared by every caller of this singleton.
     */
    private val senders = LinkedHashMap<String, SenderCallback>()
    private val receivers = LinkedHashMap<String, ReceiverCallback>()

    /**
     * Registers only a receiver, so sendMessage and sendError for this URL find no sender and do
     * nothing.
     */
    fun registerReceiver(receiverCallback: ReceiverCallback, subscriptionUrl: String) {
        receivers[subscriptionUrl] = receiverCallback
    }

    /**
     * Any sender registered for the URL stays in place.
     */
    fun unregisterReceiver(subscriptionUrl: String) {
        receivers.remove(subscriptionUrl)
    }

    fun deliverPayload(basePayload: BasePayload, subscriptionUrl: String) {
        receivers[subscriptionUrl]?.onPayloadReceived(basePayload)
    }

    fun register(senderCallback: SenderCallback, receiverCallback: ReceiverCallback, subscriptionUrl: String) {
        senders[subscriptionUrl] = senderCallback
        receivers[subscriptionUrl] = receiverCallback
    }

    fun unregister(subscriptionUrl: String) {
        senders.remove(subscriptionUrl)
        receivers.remove(subscriptionUrl)
    }

    /**
     * Only receivers are checked, so a URL added through registerReceiver alone still counts as
     * subscribed.
     */
    fun hasSubscription(subscriptionUrl: String): Boolean {
        return receivers.containsKey(subscriptionUrl)
    }

    fun clearAll() {
        senders.clear()
        receivers.clear()
    }

    fun sendMessage(message: ChatMessageEntry, subscriptionUrl: String) {
        senders[subscriptionUrl]?.onMessageSent(message)
    }

    fun sendError(
        chatMessage: ChatMessageEntry?,
        message: String,
        e: Throwable?,
        subscriptionUrl: String
    ) {
        senders[subscriptionUrl]?.onSendError(chatMessage, message, e)
    }
}
