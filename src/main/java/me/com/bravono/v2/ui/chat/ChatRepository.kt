/*
 * Declares the chat data operations: a flow of translation results for a text between locales,
 * fetching a chat's messages by id with an optional count, and loading suggested messages.
 */
package me.com.bravono.v2.ui.chat

import app.phone.ApiResult
import app.translation2.TranslationTextResponse
import kotlinx.coroutines.flow.Flow
import me.com.bravono.models.Message

interface ChatRepository {

    fun observeMessages(text: String, targetLocale: String, sourceLocale: String?): Flow<ApiResult<TranslationTextResponse>>

    suspend fun fetchMessages(chatId: String, count: Int?): Flow<*>

    suspend fun loadSuggestions(): List<Message>?
}
