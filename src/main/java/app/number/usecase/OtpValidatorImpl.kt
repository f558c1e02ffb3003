package app.number.usecase

import kotlinx.coroutines.flow.c_2
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepository
import app.belnefen.ValidateOTPRequest

class OtpValidatorImpl (
    val repository: BelnefenRepository
):OtpValidator {
    /**
     * Forwards the request unchanged to observeResult, adding no retries or error mapping.
     */
    override fun invoke(validateOTPRequest: ValidateOTPRequest): c_2<*>
    = repository.observeResult(validateOTPRequest)
}
