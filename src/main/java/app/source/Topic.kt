package app.source

/**
 * A STOMP destination the chat socket subscribes to. [id] and [key] name the subscription: the
 * client keys its subscriptions by destination path, and the socket reports messages under it.
 */
interface Topic {
    val name: String
    val id: String
    val destination: String
    val key: String
}
