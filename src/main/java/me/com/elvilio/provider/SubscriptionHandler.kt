package me.com.elvilio.provider

/**
 * Receives the parsed payload of a subscribed topic, or an error message when parsing failed.
 */
fun interface SubscriptionHandler<T> {
    fun onResult(result: T?, subscriptionUrl: String, error: String?)
}
