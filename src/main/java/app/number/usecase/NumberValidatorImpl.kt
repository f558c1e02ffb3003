package app.number.usecase

import kotlinx.coroutines.flow.c_2
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepository
import app.belnefen.ValidateNumberRequest

class NumberValidatorImpl(
    val repository: BelnefenRepository
):NumberValidator {
    /**
     * Forwards the request unchanged to observeRequest; no checks are made in this class.
     */
    override fun invoke(validateNumberRequest: ValidateNumberRequest) : c_2<*>
    = repository.observeRequest(validateNumberRequest)
}
