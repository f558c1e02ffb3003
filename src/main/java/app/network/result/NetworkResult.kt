/*
 * Represents a network call's outcome as success with optional data, a detailed failure, loading,
 * or a wrapped exception; each non-success variant is typed Nothing.
 */
package app.network.result

import okhttp3.ResponseBody

sealed class NetworkResult<out T> {
    data class Success<T>(val data: T?, private val responseCode: Int) : NetworkResult<T>()
    data class Failure(val message: String, val cause: Throwable?, val code: Int?, val errorBody: ResponseBody?) : NetworkResult<Nothing>()
    data class Loading(private val message: String?) : NetworkResult<Nothing>()
    data class NetworkError(val exception: Exception) : NetworkResult<Nothing>()
}
