package me.com.bravono.presentation.ride.call.initrequest;

import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.models.Address;
import me.com.bravono.models.Area;

/** Loads the map screen's favourites and the route (with its arrival time) between two points. */
public class InitiateRideRequestPresenter implements InitiateRideRequestContract.Presenter {

    private final InitiateRideRequestContract.Screen screen;
    private final CreateAccountPresenter source;

    public InitiateRideRequestPresenter(InitiateRideRequestContract.Screen screen, CreateAccountPresenter source) {
        this.screen = screen;
        this.source = source;
    }

    @Override
    public void onMapLoaded() {
        screen.onFavoritesLoaded(source.getFavorites());
    }

    /** The route is the fare estimate's; its duration (minutes) is shown as the arrival time. */
    @Override
    public void loadRoute(double fromLat, double fromLng, double toLat, double toLng) {
        Area area = AreaManager.getInstance().getCurrentArea();
        source.loadEstimate(area != null ? area.code : null, point(fromLat, fromLng), point(toLat, toLng), (data, args) -> {
            if (data != null) {
                screen.onRouteReceived(data.routeCoordinates, toLat, toLng, String.valueOf((int) Math.ceil(data.duration)));
            }
        });
    }

    private static Address point(double latitude, double longitude) {
        Address address = new Address();
        address.latitude = latitude;
        address.longitude = longitude;
        return address;
    }
}
