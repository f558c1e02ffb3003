/*
 * Turns two remote calls and one in-memory read into chat data. fetchMessages and observeMessages
 * each wrap a service call in apiCallService, which yields a Flow of ApiResult. loadSuggestions
 * returns AppState.messages without any network call.
 */
package me.com.bravono.v2.ui.chat

import app.di.AppComponent
import app.phone.ApiResult
import app.startup.AppState
import app.translation2.TranslationTextResponse
import chat.ChatHistoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import me.com.bravono.network.retrofit.api.RequestHeaders
import me.com.bravono.onboarding.ui.base.BaseRepository

/**
 * ChatRepositoryImp
 *  ➜ fetchMessages()  → one page of chat history
 *  ➜ observeMessages()→ Flow<ApiResult> with the translated text
 *  ➜ loadSuggestions() returns the stored message list
 */
class ChatRepositoryImp(dataManager: AppComponent) : BaseRepository(dataManager), ChatRepository {

    /* ---------- remote load ---------------------------------- */
    override suspend fun fetchMessages(
        rideID: String,           // ride/topic id
        cursor: Int?   // page cursor
    ): Flow<ApiResult<ChatHistoryResponse>> = apiCallService {
        // The view model passes null here for the first page and, after that, the id of the last
        // message of the previous page.
        dataManager.getSupportService().getChatMessages(
            RequestHeaders.getAuthorizedHeaders(),
            rideID,cursor
        )
    }

    /* ---------- runtime translate --------------------------- */
    override fun observeMessages(text:String, targetLocale:String,sourceLocale:String?): Flow<ApiResult<TranslationTextResponse>> = flow {
            // Building the call inside flow means it runs only when the flow is collected, and
            // runs again for each collector.
            emitAll(
                apiCallService {
                    dataManager.getPassengerService().translateText(
                        text,
                        targetLocale,
                        sourceLocale,
                    )
                }
            )
        }

    override suspend fun loadSuggestions()= AppState.messages
}
