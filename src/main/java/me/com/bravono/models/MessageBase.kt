package me.com.bravono.models

/**
 * A message shown in a chat thread; its text is what the thread displays.
 */
abstract class MessageBase {
    abstract var text: String?
}
