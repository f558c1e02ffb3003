package events

import me.com.bravono.models.Chat

/**
 * Posted on the event bus when a chat message has arrived and been saved, so an open chat screen
 * can show it.
 */
class ChatEvent(val chat: Chat?)
