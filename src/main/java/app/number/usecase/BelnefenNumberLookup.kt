/*
 * Function type from a number string to a flow of balance results.
 */
package app.number.usecase

import app.belnefen.BelnefenBalanceResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow

fun interface BelnefenNumberLookup : (String) -> Flow<ApiResult<BelnefenBalanceResponse>>
