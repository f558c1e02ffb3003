/*
 * Each call hands the request to repository.observeRequest and returns that flow as is; it takes
 * the same request type as LinkNumberLookupImpl but calls a different repository method and yields
 * nullable results.
 */
package app.number.usecase

import app.belnefen.BelnefenNumberResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepository
import app.belnefen.ValidateNumberRequest

class NumberValidatorImpl(
    val repository: BelnefenRepository
):NumberValidator {
    override fun invoke(validateNumberRequest: ValidateNumberRequest) : Flow<ApiResult<BelnefenNumberResponse?>>
    = repository.observeRequest(validateNumberRequest)
}
