package me.com.bravono.v2.ui.chat

import me.com.bravono.models.Chat

class ChatContract {

    interface ChatView {

        fun showMessages(messages: ArrayList<Chat>)

        fun showMessage(message: Chat)
    }

    /**
     * Receives null when no stored history belongs to this chat.
     */
    interface ChatHistoryCallback {
        fun onHistoryLoaded(messages: ArrayList<Chat>?)
    }
}
