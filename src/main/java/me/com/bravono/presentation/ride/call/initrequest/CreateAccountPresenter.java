package me.com.bravono.presentation.ride.call.initrequest;

import java.util.List;

import me.com.bravono.booking.data.RideBookingRepository;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.infrastructure.network.response.ride.RideEstimateResponse;
import me.com.bravono.presentation.favorite.FavoritesDataSource;
import me.com.bravono.ridehailing.utils.ArgsCallback;

/**
 * The map screen's data: the favourites kept on the device and the fare estimate between two
 * points, which carries the route.
 */
public class CreateAccountPresenter {

    private final FavoritesDataSource favorites = new FavoritesDataSource();
    private final RideBookingRepository rides = new RideBookingRepository();

    public List<Address> getFavorites() {
        return favorites.getFavorites();
    }

    public void loadEstimate(String areaCode, me.com.bravono.models.Address from, me.com.bravono.models.Address to,
                             ArgsCallback<RideEstimateResponse> callback) {
        rides.loadEstimates(areaCode, from, to, callback);
    }
}
