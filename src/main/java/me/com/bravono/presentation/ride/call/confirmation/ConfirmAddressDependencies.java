package me.com.bravono.presentation.ride.call.confirmation;

import me.com.bravono.domain.ride.model.RideApi;
import me.com.bravono.domain.ride.model.RideData;
import me.com.bravono.infrastructure.network.exception.RideResponseException;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.presentation.ride.call.onetap.CreateAccountContract;

/** What the confirm-address presenter reads and sends: the saved request and the built ride request call. */
public class ConfirmAddressDependencies {

    private final CreateAccountContract rides = new CreateAccountContract();

    public RideRequest loadRideRequest() {
        return RideRequest.loadSaved();
    }

    public void requestRide(ServiceFilter service, RideApi.Callback<RideData, RideResponseException> callback) {
        rides.requestRide(service, callback);
    }
}
