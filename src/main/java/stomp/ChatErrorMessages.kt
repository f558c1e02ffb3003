package stomp

/**
 * Error messages of the STOMP chat client.
 */
object ChatErrorMessages {

    fun unsupportedProvider(): String = "Unsupported connection provider: "

    fun invalidConnectionArguments(): String = "Uri and connect headers must not be empty"

    fun notConnected(): String = "Not connected"

    fun notSubscribed(): String = "Not subscribed to this topic"

    fun invalidTopic(): String = "Topic must not be empty"

    fun parseErrorMessage(): String = "Unable to parse the message into "

    fun unknownError(): String = "Unknown error"

    fun connectionErrorMessage(): String = "Connection error"
}
