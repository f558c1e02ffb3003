package chat

/**
 * Local send state of a chat message: nothing to report, or the failure that stopped the send.
 */
sealed class MessageBody {
    class Empty : MessageBody()

    class Failure(
        val error: String,
        val throwable: Throwable?,
    ) : MessageBody()
}
