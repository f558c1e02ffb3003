package me.com.bravono.infrastructure.network.exception

import com.google.gson.annotations.SerializedName

/**
 * Error body of a failed verification-call request; Gson fills the "error" key. Its data carries
 * the support phone number the user can dial instead.
 */
class ErrorResponse {
    @SerializedName("error")
    var error: ErrorBody? = null

    class ErrorBody {
        @SerializedName("data")
        var data: ErrorData? = null
    }

    class ErrorData {
        @SerializedName("phone_number")
        var phoneNumber: String? = null
    }
}
