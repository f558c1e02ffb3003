package network;

import me.com.bravono.infrastructure.network.result.shared.ApiResult;

/**
 * Result of a ride call whose reply body is not read; only the status code and success matter.
 */
public class CancelRideResult extends ApiResult {

    public boolean isSuccessful() {
        return isSuccess();
    }

    @Override
    public void setBody(String body) {
        // The body is not used.
    }
}
