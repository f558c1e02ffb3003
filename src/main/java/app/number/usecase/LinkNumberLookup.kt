/*
 * Function type taking a ValidateNumberRequest and producing a flow of BelnefenNumberResponse
 * results.
 */
package app.number.usecase

import app.belnefen.BelnefenNumberResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import app.belnefen.ValidateNumberRequest

fun interface LinkNumberLookup : (ValidateNumberRequest) -> Flow<ApiResult<BelnefenNumberResponse>>
