/*
 * Maps the error JSON of ride calls into a nested body that holds a description and one detail
 * with code, message and key. It extends Exception so the parsed object can be thrown, but no
 * constructor passes a message to Exception.
 */
package me.com.bravono.infrastructure.network.response.ride;

import com.google.gson.annotations.SerializedName;

/**
 * Error response for ride-related endpoints.
 */
public class RideErrorResponse extends Exception {

    @SerializedName("error")
    public ErrorBody error;

    public static class ErrorBody {
        @SerializedName("description")
        public String description;
        @SerializedName("messages")
        public ErrorDetail messages;
    }

    public static class ErrorDetail {
        @SerializedName("code")
        public String code;
        @SerializedName("msg")
        public String msg;
        @SerializedName("key")
        public String key;
    }
}
