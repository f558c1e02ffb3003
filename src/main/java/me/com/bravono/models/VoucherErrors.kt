/*
 * Reads error details from a nullable voucher API response.
 */
package me.com.bravono.models

import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.raltatia.repos.TranslationManager

fun ApiResponseData<VoucherResponse>?.getVoucherErrorMessage(translationManager: TranslationManager): String {
    val defaultMessage = translationManager.translate("invalid_voucher")
    return this?.let { response ->
        val errorBody = response.error
        // Only a 404 with an error body gives a server message, preferring the nested message to
        // the top-level one; anything else falls back to the translated invalid_voucher text.
        if (response.statusCode == 404 && errorBody != null) {
            errorBody.errorValue?.messagesValue?.messageValue ?: errorBody.messageValue
        } else null
    } ?: defaultMessage
}

fun ApiResponseData<VoucherResponse>?.hasErrorBody(): Boolean {
    // True only for 404 or 400 when the nested error has a description; a null response gives
    // false.
    return this?.let {
        (it.statusCode == 404 || it.statusCode == 400) && it.error?.errorValue?.descriptionValue != null
    } ?: false
}
