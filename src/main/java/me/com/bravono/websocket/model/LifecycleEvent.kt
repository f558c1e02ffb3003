package me.com.bravono.websocket.model

import java.util.TreeMap

/**
 * Represents the state of the connection with the server.
 */
class LifecycleEvent {

    /**
     * Represents the state of the connection.
     */
    enum class Type {
        NONE,
        OPENED,
        CONNECTED,
        CLOSED,
        ERROR,
        SERVER_HEARTBEAT
    }

    /**
     * Returns the state of the connection.
     *
     * @return the state of the connection
     */
    // Lifecycle event type
    val type: Type

    /**
     * Returns a map of the handshake headers.
     *
     * @return the handshake headers
     */
    // Map of handshake response headers
    var handshakeHeaders: TreeMap<String, String> = TreeMap()

    /**
     * Returns the exception of the event.
     */
    // Lifecycle event exception
    var exception: Exception? = null
        /**
         * Set only by the constructor, so an event carries at most one of exception and message.
         */
        private set

    /**
     * Returns the message of the event.
     */
    // Lifecycle event message
    var message: String? = null
        private set

    /**
     * Both exception and message stay null.
     */
    internal constructor(type: Type) {
        this.type = type
    }

    /**
     * The message stays null.
     */
    internal constructor(type: Type, exception: Exception) {
        this.type = type
        this.exception = exception
    }

    /**
     * The exception stays null.
     */
    internal constructor(type: Type, message: String) {
        this.type = type
        this.message = message
    }
}
