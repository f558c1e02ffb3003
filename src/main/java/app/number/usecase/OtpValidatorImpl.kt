/*
 * Each call forwards the OTP request unchanged to repository.observeResult and returns that flow
 * directly, so collectors see exactly what the repository emits.
 */
package app.number.usecase

import app.belnefen.ValidateOTPResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepository
import app.belnefen.ValidateOTPRequest

class OtpValidatorImpl (
    val repository: BelnefenRepository
):OtpValidator {
    override fun invoke(validateOTPRequest: ValidateOTPRequest): Flow<ApiResult<ValidateOTPResponse?>>
    = repository.observeResult(validateOTPRequest)
}
