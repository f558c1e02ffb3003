/*
 * Turns Retrofit calls into cold flows of NetworkResult. serviceCall runs the request on
 * Dispatchers.IO, and getResult turns the response into Success or Failure, emitted in the
 * collector's context.
 */
package me.com.veldanex.data.datasource.remote

import app.network.result.NetworkResult
import app.network.result.NetworkResult.Failure
import app.network.result.NetworkResult.NetworkError
import app.network.result.NetworkResult.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/**
 * ApiHelper:
 *
 * An abstract class that provides reusable helper methods for making API calls using Retrofit.
 * It handles API response parsing, error handling.
 */
abstract class ApiHelper {

    /**
     * A 2xx status gives Success with the nullable body and the code. Any other status gives
     * Failure with the status message and error body. Anything thrown upstream of catch becomes
     * Failure with the exception and a null code.
     */
    private fun <T> getResult(response: Response<T>): Flow<NetworkResult<T>> {
        return flow {
            if (response.isSuccessful) {
                emit(Success(response.body(), response.code()))
            } else {
                emit(Failure(message = response.message(), cause = null, code = response.code(),
                    errorBody = response.errorBody()
                ))
            }
        }.catch { e ->
            emit(Failure(message = e.localizedMessage ?: e.toString(), cause = e, code = null, errorBody = null))
        }
    }

    /**
     * If apiCall itself throws, for example on a connection error, the result is a one-item flow
     * of NetworkError rather than Failure.
     */
    protected suspend fun <T> serviceCall(apiCall: suspend () -> Response<T>): Flow<NetworkResult<T>>{
        return withContext(Dispatchers.IO){
            try {
                val response = apiCall()
                getResult(response)
            } catch (e: Exception){
                flow { emit(NetworkError(e)) }
            }
        }
    }
}
