package me.com.bravono.data.network.models.pin;

/**
 * Outcome of a PIN change: the HTTP status of the reply.
 */
public class UpdatePinResponse {

    private final int statusCode;

    public UpdatePinResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
