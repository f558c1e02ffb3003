package me.com.bravono.booking.presenters;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import me.com.bravono.booking.repositories.MapAddressRepository;
import me.com.bravono.booking.views.MapAddressView;
import me.com.bravono.models.Area;
import me.com.bravono.models.TaxiPositionAround;
import me.com.bravono.v2.ui.ride.interactors.AreaValidator;

/**
 * Loads the area and the nearby cars of the map point for RideMapAddressActivity.
 */
public class MapAddressPresenter {

    private final MapAddressView view;
    private final MapAddressRepository repository;
    private TaxiPositionAround lastResponse;

    public MapAddressPresenter(MapAddressView view, MapAddressRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /** The map is ready: the pin shows. */
    public void start() {
        view.setPinVisible(true);
    }

    /** The last nearby-cars answer, or null before the first one. */
    public TaxiPositionAround getLastResponse() {
        return lastResponse;
    }

    public void loadNearbyCars(LatLng coordinates, String serviceId) {
        repository.loadNearbyCars(coordinates, (result, args) -> {
            if (result != null) {
                lastResponse = result;
                view.showNearbyCars(result.aroundCars != null ? result.aroundCars : new ArrayList<>());
            }
        });
    }

    public void loadArea(LatLng coordinates) {
        repository.loadArea(coordinates, new AreaValidator.AreaLookupListener() {
            @Override
            public void onNoArea() {
                view.showAreaWithoutService();
            }

            @Override
            public void onError() {
                view.showConnectionError(coordinates);
            }

            @Override
            public void onAreaLoaded(Area area) {
                view.onAreaFound(area);
            }
        });
    }
}
