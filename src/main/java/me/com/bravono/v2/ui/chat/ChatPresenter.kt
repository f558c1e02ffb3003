/*
 * Sits between the chat view and ChatInteractor. loadHistory passes itself as the callback, so the
 * interactor hands any cached history back through onHistoryLoaded. Typed text and chosen
 * suggestions become Chat objects that are marked PENDING and given a pending id before the view
 * shows them.
 */
package me.com.bravono.v2.ui.chat

import me.com.bravono.models.Chat
import me.com.bravono.models.Message

internal class ChatPresenter(
    private val view: ChatContract.ChatView,
    private val interactor: ChatInteractor
) : ChatContract.ChatHistoryCallback {

    override fun onHistoryLoaded(messages: ArrayList<Chat>?) {
        // Null history, meaning nothing is cached or the cache is for another chat, leaves the
        // view as it is.
        messages?.let {
            view.showMessages(it)
        }
    }

    fun loadHistory() {
        interactor.requestMessages(callback = this)
    }

    fun sendText(message: String) {
        val newMessage = Chat().apply {
            text = message
        }

        submitPending(newMessage)
    }

    /**
     * A null suggestion is ignored and nothing is sent.
     */
    fun sendSuggestion(message: Message?) {
        message?.let {
            val newMessage = Chat().apply {
                text = it.text
                idMessage = it.id
            }

            submitPending(newMessage)
        }
    }

    /**
     * The status and id are set before showMessage, so the view receives the message already
     * complete.
     */
    private fun submitPending(message: Chat) {
        message.status = "PENDING"

        interactor.assignPendingId(message)

        view.showMessage(message)
    }
}
