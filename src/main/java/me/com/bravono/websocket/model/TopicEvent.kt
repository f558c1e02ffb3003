package me.com.bravono.websocket.model

/**
 * Represents the event emitted during the subscription life cycle.
 */
class TopicEvent(
    val type: Type,
    val value: String? = null
) {

    /**
     * Represents the subscription state.
     */
    enum class Type {
        /**
         * The value is null unless the creator supplies it.
         */
        NONE,
        SUBSCRIBED
    }
}
