/*
 * Each call passes the string to repository.observeByCode and returns that flow unchanged; nothing
 * is cached or mapped here.
 */
package app.number.usecase

import app.belnefen.CountryConfigResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepository

class NumberLookupImpl (
    val repository: BelnefenRepository
) : NumberLookup {
    override fun invoke(number: String): Flow<ApiResult<CountryConfigResponse>>  = repository.observeByCode(number)
}
