/*
 * Function type taking a ValidateNumberRequest and producing a flow whose success value may be
 * null.
 */
package app.number.usecase

import app.belnefen.BelnefenNumberResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow
import app.belnefen.ValidateNumberRequest

fun interface NumberValidator : (ValidateNumberRequest) -> Flow<ApiResult<BelnefenNumberResponse?>>
