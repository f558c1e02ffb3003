package app.message

/**
 * Posted on the default EventBus when a chat message arrives over the socket.
 */
data class MessageEvent(val content: String?)
