package network;

import me.com.bravono.infrastructure.network.response.ride.RideAssignmentResponse;
import me.com.bravono.infrastructure.network.result.shared.ApiResult;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;

/**
 * Result of the taxi-position poll. data is parsed only from a successful reply and stays null
 * otherwise.
 */
public class TaxiPositionResult extends ApiResult {

    public RideAssignmentResponse data;

    public boolean isSuccessful() {
        return isSuccess();
    }

    @Override
    public void setBody(String body) {
        if (isSuccess()) {
            data = GsonUtils.fromJsonClass(body, RideAssignmentResponse.class);
        }
    }
}
