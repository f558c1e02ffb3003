/*
 * Pairs a topic event type with a topic name that may be null, both set once in init.
 */
package me.com.elvilio.model

class TopicEvent constructor(type: Type, topic: String?) {

    private val type: Type
    private val topic: String?

    enum class Type { NONE,SUBSCRIBED }

    init {
        this.type = type
        this.topic = topic
    }
}
