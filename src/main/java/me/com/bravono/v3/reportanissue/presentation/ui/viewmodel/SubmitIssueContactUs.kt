/*
 * Submits a contact-us form with submit disabled until a result arrives. A successful result opens
 * a support chat, and a failure shows an error message.
 */
package me.com.bravono.v3.reportanissue.presentation.ui.viewmodel

import androidx.lifecycle.viewModelScope
import chat.ChatTicketDto
import app.reportissue.model.ContactUsForm
import kotlinx.coroutines.launch
import me.com.bravono.v3.helpcenter.data.models.SupportChatInfo
import app.phone.ApiResult

internal suspend fun ReportAnIssueViewmodel.submitContactUs(contactUs: ContactUsForm) {
    isSubmitEnabled.setValue(false)
    submitUseCase(contactUs).collect { result ->
        isSubmitEnabled.setValue(true)
        when (result) {
            is ApiResult.Success -> {
                val chatTicketDto = result.readData()
                // A successful result carrying no data opens nothing.
                if (chatTicketDto != null) {
                    // The event is emitted in its own coroutine, so the collector does not wait on
                    // it.
                    viewModelScope.launch {
                        openChatEvent.emit(SupportChatInfo.copyWith(chatTicketDto, supportContext))
                    }
                }
            }

            is ApiResult.Failure -> {
                // Code 5001 maps to a translated message and -1 to the exception. Any other code
                // is formatted from the error body and code.
                val maxIssues = when (result.readErrorCode()) {
                    5001 -> {
                        translationManager.translate("max_issue_created")
                    }
                    -1 -> {
                        result.readException()
                    }
                    else -> {
                        formatError(result.readErrorBody(), result.readErrorCode())
                    }
                }
                showError(maxIssues)
            }
        }
    }
}
