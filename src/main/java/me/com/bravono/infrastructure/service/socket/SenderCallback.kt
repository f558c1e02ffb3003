/*
 * Callback pair reporting whether an outgoing chat message was sent or failed.
 */
package me.com.bravono.infrastructure.service.socket

import app.source.ChatMessageEntry

interface SenderCallback {
    fun onMessageSent(chatMessage: ChatMessageEntry)

    fun onSendError(chatMessage: ChatMessageEntry?, errorMessage: String, error: Throwable?)
}
