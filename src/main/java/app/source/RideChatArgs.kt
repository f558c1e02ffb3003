package app.source

/** Chat topic of one ride: its messages arrive on /topic/chat/{rideId}/messages. */
data class RideChatArgs(val rideId: String) : Topic {
    override val name: String get() = rideId
    override val destination: String get() = "/topic/chat/$rideId/messages"
    override val id: String get() = destination
    override val key: String get() = destination
}
