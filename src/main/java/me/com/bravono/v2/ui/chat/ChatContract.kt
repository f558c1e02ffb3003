/*
 * Groups the interfaces that link the chat presenter, its screen and the history source. Through
 * View, a message the presenter submits is routed to showNewMessage, and ChatHistoryCallback
 * receives cached history that may be null.
 */
package me.com.bravono.v2.ui.chat

import me.com.bravono.models.Chat
import me.com.bravono.models.Message

class ChatContract {

    interface ChatView {

        fun showMessages(messages: ArrayList<Chat>)

        fun showMessage(message: Chat)
    }

    interface View : ChatView {

        fun showSuggestions(suggestions: ArrayList<Message>?)

        fun close()

        fun showNewMessage(chat: Chat)

        // A message the presenter sends is shown like a newly received one.
        override fun showMessage(message: Chat) = showNewMessage(message)
    }

    interface ChatHistoryCallback {
        fun onHistoryLoaded(messages: ArrayList<Chat>?)
    }
}
