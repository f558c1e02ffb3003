package me.com.bravono.v2.ui.chat

import app.message.ChatMessage
import kotlinx.coroutines.flow.Flow
import me.com.bravono.models.Message

/**
 * Callers must handle a null suggestion list and a null lastMessageId.
 */
interface ChatRepository {

    fun observeMessages(chatId: String, rideId: String, lastMessageId: String?): Flow<ChatMessage>

    suspend fun fetchMessages(chatId: String, count: Int?): Flow<*>

    suspend fun loadSuggestions(): List<Message>?
}
