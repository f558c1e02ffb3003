/*
 * Function type from a string to a flow of country configuration results.
 */
package app.number.usecase

import app.belnefen.CountryConfigResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.Flow

fun interface NumberLookup :  (String) -> Flow<ApiResult<CountryConfigResponse>>
