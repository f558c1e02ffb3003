package ride.network;

import me.com.bravono.infrastructure.network.endpoint.shared.DefaultEndpoint;
import me.com.bravono.infrastructure.network.endpoint.shared.ResultHandler;

import responses.ApiError;
import responses.ApiResult;

public class RideApi extends DefaultEndpoint {
	
	
	/**
	 * The fine flag is sent in the query string as 1 or 0.
	 */
	public void postRideFine(String rideId, boolean isFineApplied, ResultHandler<ApiResult> resultHandler) {
		createRequest("/ride/" + rideId + "?apply_fine=" + (isFineApplied ? "1" : "0"))
				  .call(new ApiResult(), resultHandler);
	}

	public void sendTaxiPosition(String rideId, boolean hasInfo, ResultHandler<ApiError> resultHandler) {
		// The info flag is sent as 1 or 0, and the reply is read as ApiError.
		createRequest("/taxi-position/v2")
				  .addParam("ride_id", rideId)
				  .addParam("info", hasInfo ? "1" : "0")
				  .fetch(new ApiError(), resultHandler);
	}
	
	
	/**
	 * send() takes no handler, so the caller never learns the outcome. The flag is always 1.
	 */
	public void notifyArriveAlertReceived(String rideId) {
		createRequest("/ride/" + rideId)
				  .addParam("received_arrive_alert", 1)
				  .send();
	}
	
	
	public void notifyCancelAlertReceived(String rideId) {
		createRequest("/ride/" + rideId)
				  .addParam("received_cancel_alert", 1)
				  .send();
	}
	
	
	public void notifyDriverInformationReceived(String rideId) {
		
		createRequest("/ride/" + rideId)
				  .addParam("received_driver_information", 1)
				  .send();
	}
	
}
