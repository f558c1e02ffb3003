/*
 * Turns a failed subscription request into error events on the view model. A non-null exception
 * message goes straight to emitError with the status code. Otherwise the error body code picks the
 * message: codes 40200 and 40201 save the API error and emit a translated message keyed by that
 * code, and any other code emits a message built from the API error and status code.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import me.com.bravono.network.retrofit.api.ApiError
import me.com.bravono.onboarding.utlis.DetailedError

internal class HandleExceptionAction(
    private val exception: String?,
    private val model: SubscriptionViewModel,
    private val errorCode: Int?,
    private val isPackageSubscribe: Boolean,
    private val errorBodyCode: String?,
    private val apiError: ApiError?,
) {
    suspend operator fun invoke() {
        if (exception != null) {
            model.emitError(
                errorCode = errorCode,
                error = exception
            )
        } else {
            // handleErrorCode gets the status code only for package subscriptions, and it runs
            // before either error event below is emitted.
            if (isPackageSubscribe) {
                model.handleErrorCode(errorCode = errorCode)
            }
            when (errorBodyCode) {
                "40200", "40201" -> {
                    model.saveErrorFor(apiError)
                    // This branch is reached only with 40200 or 40201, so else means 40201, which
                    // looks up error_40201.
                    val message = when (errorBodyCode) {
                        "40200" -> model.translate("error_40200")
                        else -> model.translate("error_40201")
                    }
                    model.errorEvents.emit(
                        DetailedError(
                            error = message,
                            detail = errorBodyCode,
                        )
                    )
                    return
                }
                else -> {
                    model.errorEvents.emit(
                        DetailedError(
                            error = model.formatError(
                                apiError = apiError,
                                statusCode = errorCode
                            ),
                            detail = errorBodyCode.orEmpty(),
                        )
                    )
                    return
                }
            }
        }
    }
}
