/*
 * Endpoint wrapper for ride calls, built on createRequest from DefaultEndpoint: a POST deciding
 * whether a cancellation fine applies, a GET for the taxi position, and three PUTs reporting that
 * the client received an alert or driver details. Each boolean flag is encoded as "1" or "0".
 */
package ride.network;

import me.com.bravono.infrastructure.network.endpoint.shared.DefaultEndpoint;
import me.com.bravono.infrastructure.network.endpoint.shared.ResultHandler;

import network.CancelRideResult;
import network.TaxiPositionResult;

public class RideApi extends DefaultEndpoint {
	
	
	/**
	 * rideId goes straight into the path: id "42" with true gives "/ride/42?apply_fine=1".
	 */
	public void postRideFine(String rideId, boolean isFineApplied, ResultHandler<CancelRideResult> resultHandler) {
		createRequest("/ride/" + rideId + "?apply_fine=" + (isFineApplied ? "1" : "0"))
				  .post(new CancelRideResult(), resultHandler);
	}

	public void sendTaxiPosition(String rideId, boolean hasInfo, ResultHandler<TaxiPositionResult> resultHandler) {
		// The info flag is sent as 1 or 0, and the reply is read as TaxiPositionResult.
		createRequest("/taxi-position/v2")
				  .param("ride_id", rideId)
				  .param("info", hasInfo ? "1" : "0")
				  .get(new TaxiPositionResult(), resultHandler);
	}
	
	
	/**
	 * The three notify methods PUT to "/ride/" + rideId with one flag set to 1 and pass no
	 * handler, so the reply is not read.
	 */
	public void notifyArriveAlertReceived(String rideId) {
		createRequest("/ride/" + rideId)
				  .param("received_arrive_alert", 1)
				  .put();
	}
	
	
	public void notifyCancelAlertReceived(String rideId) {
		createRequest("/ride/" + rideId)
				  .param("received_cancel_alert", 1)
				  .put();
	}
	
	
	public void notifyDriverInformationReceived(String rideId) {
		
		createRequest("/ride/" + rideId)
				  .param("received_driver_information", 1)
				  .put();
	}
	
}
