package chatactions

/** Asks for the translation of the chat message at [chatIndex] into [language]. */
fun interface ChatMessageTranslator {
    fun translate(chatIndex: Int, text: String, language: String, originalLanguage: String?)
}
