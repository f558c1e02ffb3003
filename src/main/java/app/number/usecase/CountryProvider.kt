/*
 * No-argument function type yielding a flow of transaction response results.
 */
package app.number.usecase

import app.belnefen.BelnefenTransactionResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow

fun interface CountryProvider : ()-> Flow<ApiResult<BelnefenTransactionResponse>>
