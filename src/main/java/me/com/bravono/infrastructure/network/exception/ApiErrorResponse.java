package me.com.bravono.infrastructure.network.exception;

import com.google.gson.annotations.SerializedName;

/** The error body of a failed call: the server's error code and message. */
public class ApiErrorResponse {
    @SerializedName("error_code")
    public String errorCode;
    @SerializedName("error_message")
    public String errorMessage;

    public ApiErrorResponse(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
