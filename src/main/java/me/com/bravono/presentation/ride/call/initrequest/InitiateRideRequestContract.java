package me.com.bravono.presentation.ride.call.initrequest;

import java.util.List;

import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;

/** The map screen where a ride is started, and the presenter that loads its favourites and routes. */
public interface InitiateRideRequestContract {

    interface Screen {
        void onFavoritesLoaded(List<Address> addresses);

        /** The route's points to the point (toLat, toLon), with the arrival time as text. */
        void onRouteReceived(List<Position> route, double toLat, double toLon, String eta);
    }

    interface Presenter {
        void onMapLoaded();

        void loadRoute(double fromLat, double fromLng, double toLat, double toLng);
    }
}
