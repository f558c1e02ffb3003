/*
 * Each call forwards the request object unchanged to repository.observeBySubmission and returns
 * that flow as is. Unlike NumberValidator, the success value here is a non-null
 * BelnefenNumberResponse.
 */
package app.number.usecase

import app.belnefen.BelnefenNumberResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepository
import app.belnefen.ValidateNumberRequest

class LinkNumberLookupImpl (
    val repository: BelnefenRepository
) : LinkNumberLookup {
    override fun invoke(linkNumberRequest: ValidateNumberRequest): Flow<ApiResult<BelnefenNumberResponse>>
        = repository.observeBySubmission(linkNumberRequest)
}
