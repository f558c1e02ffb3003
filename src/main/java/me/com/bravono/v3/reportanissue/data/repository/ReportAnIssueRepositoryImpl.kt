/*
 * Implements the repository on top of BaseRepository, reusing its dataManager and its
 * apiCallService wrapper.
 */
package me.com.bravono.v3.reportanissue.data.repository

import app.di.AppComponent
import chat.ChatTicketDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import me.com.bravono.onboarding.ui.base.BaseRepository
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.phone.ApiResult

class ReportAnIssueRepositoryImpl(dataManager: AppComponent): BaseRepository(dataManager), ReportAnIssueRepository {

    override fun provideDataManager(): AppComponent {
        return dataManager
    }

    override fun postContactUsV2(fieldMap: Map<String, RequestBody>, files: List<MultipartBody.Part?>): Flow<ApiResult<ChatTicketDto>> {
        // Inside flow { }, apiCallService runs only when the returned Flow is collected, once per
        // collection, and everything it emits is passed on unchanged.
        return flow { emitAll(apiCallService { dataManager.getPassengerService().submitContactUs(fieldMap, files) }) }
    }
}
