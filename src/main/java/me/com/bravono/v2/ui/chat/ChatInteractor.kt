package me.com.bravono.v2.ui.chat

import java.security.SecureRandom
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.models.Chat
import me.com.bravono.models.ChatHistory

internal class ChatInteractor (val chatId: String?) {

    private fun loadHistory(): ChatHistory? {
        return AppPreferences.getMessageHistory()
    }

    private fun loadMessages(): ArrayList<Chat>? {
        val chatHistory = loadHistory()

        // Stored history is reused only when its chatId equals this one, including when both are
        // null.
        return if (chatHistory != null && chatHistory.chatId == chatId) {
            // we are using with chat with the same [chatId];
            // return chat history cached
            chatHistory.messages as ArrayList<Chat>?
        } else {
            // history belongs to another chat: return nothing
            null
        }
    }

    fun requestMessages(callback: ChatContract.ChatHistoryCallback?) {
        callback?.onHistoryLoaded(loadMessages())
    }

    /**
     * The "P_" prefix keeps pending ids apart from driver "D" ids in ChatAdapter.
     */
    fun assignPendingId(message: Chat){
        val uuid = "P_" + SecureRandom().nextInt() * 10000

        // store pending id into message.idChat
        message.idChat = uuid
    }

}
