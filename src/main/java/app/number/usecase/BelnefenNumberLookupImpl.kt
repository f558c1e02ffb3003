/*
 * Each call passes the number string unchanged to repository.observeById and returns that flow as
 * is, with no mapping or caching.
 */
package app.number.usecase

import app.belnefen.BelnefenBalanceResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepository

class BelnefenNumberLookupImpl (
    val repository: BelnefenRepository
) : BelnefenNumberLookup  {
    override fun invoke(belnefenNumber: String) : Flow<ApiResult<BelnefenBalanceResponse>> = repository.observeById(belnefenNumber)
}
