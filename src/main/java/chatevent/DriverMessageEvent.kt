package chatevent

import me.com.bravono.models.Message

/** Posted on the event bus when the driver sends a chat message. */
class DriverMessageEvent(val message: Message)
