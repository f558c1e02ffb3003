package app.phone

import me.com.bravono.network.retrofit.api.ApiError

// Define a sealed class to represent the result of an API call.
sealed class ApiResult<out T> {

    // Represents a successful API call result with data and response code.
    data class Success<T>(
        var data: T?,         // Holds the data received from the API.
        var responseCode: Int // Response code of the API call.
    ) : ApiResult<T>() {
        // Overridden function to provide a string representation of the Success object.
        override fun toString(): String {
            // Data is nullable, so a success with no body still reports its response code.
            return "Success(data=$data, responseCode=$responseCode)"
        }

        fun readData(): T? = data

        fun readResponseCode(): Int = responseCode
    }

    // Represents a failed API call result with error message, exception, error code, and error body.
    data class Failure<out T>(
        var message: String?,      // Error message received from the API.
        var exception: String? = null,  // Exception thrown during the API call (optional).
        var errorCode: Int?,       // Error code of the API call.
        var errorBody: ApiError?// Error body containing detailed information.
    ) : ApiResult<T>() {
        // Overridden function to provide a string representation of the Failure object.
        override fun toString(): String {
            // errorCode is nullable, so a failure need not carry a status; exception holds text,
            // not the Throwable.
            return "Failure(message=$message, exception=$exception, errorCode=$errorCode, errorBody=$errorBody)"
        }

        fun readMessage(): String? = message

        fun readException(): String? = exception

        fun readErrorCode(): Int? = errorCode

        fun readStatusCode(): Int? = errorCode

        fun readErrorBody(): ApiError? = errorBody
    }
}
