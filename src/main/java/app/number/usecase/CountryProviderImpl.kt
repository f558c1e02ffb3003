/*
 * Each call returns repository.observeAll() unchanged; the flow carries
 * BelnefenTransactionResponse values rather than any country-specific type.
 */
package app.number.usecase

import app.belnefen.BelnefenTransactionResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepository

class CountryProviderImpl(
    val repository: BelnefenRepository
):CountryProvider {
    override fun invoke(): Flow<ApiResult<BelnefenTransactionResponse>> = repository.observeAll()
}
