/*
 * Function type taking a ValidateOTPRequest and producing a flow of possibly null OTP responses.
 */
package app.number.usecase

import app.belnefen.ValidateOTPResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import app.belnefen.ValidateOTPRequest

fun interface OtpValidator : (ValidateOTPRequest) -> Flow<ApiResult<ValidateOTPResponse?>>
