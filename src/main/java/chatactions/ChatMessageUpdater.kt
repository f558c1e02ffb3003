package chatactions

import app.translation2.TranslationTextResponse

/** Replaces the shown text of the chat message at [chatIndex], keeping its translation state. */
fun interface ChatMessageUpdater {
    fun update(chatIndex: Int, text: String, source: TranslationTextResponse?)
}
