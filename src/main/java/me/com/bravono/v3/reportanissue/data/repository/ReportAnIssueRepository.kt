/*
 * Declares report-an-issue data access: exposing the shared AppComponent and submitting a
 * multipart contact form as a Flow of ApiResult.
 */
package me.com.bravono.v3.reportanissue.data.repository

import app.di.AppComponent
import chat.ChatTicketDto
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.phone.ApiResult

interface ReportAnIssueRepository {
    fun provideDataManager(): AppComponent
    fun postContactUsV2(fieldMap: Map<String, RequestBody>, files: List<MultipartBody.Part?>): Flow<ApiResult<ChatTicketDto>>
}
