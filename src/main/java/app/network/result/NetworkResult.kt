package app.network.result

import okhttp3.ResponseBody

/**
 * Sealed, so an exhaustive when must handle Success, Failure, Loading and NetworkError.
 */
sealed class NetworkResult {

    /**
     * Data may be null even on success.
     */
    data class Success<T>(val data: T?, private val responseCode:Int):NetworkResult()

    data class Failure(   val message: String ,
                          private val exception: Throwable? ,
                          val errorCode: Int? ,
                          val errorBody: ResponseBody?):NetworkResult()
    data class Loading(private val message:String?):NetworkResult()
    data class NetworkError(val exception: Exception):NetworkResult()
}
