/*
 * Sends a validation request built from the entered number, the formatter's currency code and the
 * device language. Each result from the repository flow is then mapped onto the view model's
 * dialog and sheet state. Success and failure both close the share dialog and emit true on
 * retryEvents.
 */
package me.com.bravono.v3.postacceptance.presentation.viewmodels

import androidx.lifecycle.viewModelScope
import app.phone.ApiResult
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.service.utils.FareFormatter
import app.belnefen.ValidateNumberRequest
import java.util.Locale

internal fun PostAcceptanceViewModel.validateBelnefenNumber(belnefenNumber: String) {
    viewModelScope.launch {
        launch {
            // If getInstance yields null, the currency is sent as null.
            val currency = FareFormatter.getInstance()?.getCurrencyCode()
            val locale = Locale.getDefault().language

            val request = ValidateNumberRequest(belnefenNumber, currency, locale)
            repository.validateBelnefenNumber(request).collect { result ->
                when (result) {
                    is ApiResult.Success -> {
                        val response = result.data
                        shareDialogState.value = false
                        // Any missing response field falls back to an empty string, never null.
                        sheetOpen.value = response?.veldaNexId ?: ""
                        confirmDialogState.value = response?.otp?.otpToken ?: ""
                        tipDialogState.value = response?.otp?.otpTokenExpiredInMin ?: ""
                        // The emission runs in its own viewModelScope coroutine, so the collector
                        // continues without waiting for it.
                        viewModelScope.launch { retryEvents.emit(true) }
                    }

                    is ApiResult.Failure -> {
                        shareDialogState.value = false
                        viewModelScope.launch { retryEvents.emit(true) }
                    }
                }
            }
        }
    }

}
