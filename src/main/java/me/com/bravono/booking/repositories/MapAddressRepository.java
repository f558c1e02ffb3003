package me.com.bravono.booking.repositories;

import com.google.android.gms.maps.model.LatLng;
import com.github.davidmoten.geo.GeoHash;

import me.com.bravono.models.TaxiPositionAround;
import me.com.bravono.network.retrofit.endpoints.FareRateEndpoint;
import me.com.bravono.ridehailing.utils.ArgsCallback;
import me.com.bravono.v2.ui.ride.interactors.AreaValidator;

/**
 * The area and the cars around a map point, from the same endpoints the ride screens use
 * (AreaValidator).
 */
public class MapAddressRepository {

    /** Radius in km of the nearby-cars search around the pin. */
    private static final float NEARBY_RADIUS_KM = 5f;

    private final AreaValidator areaValidator = new AreaValidator(new FareRateEndpoint());

    public void loadArea(LatLng coordinates, AreaValidator.AreaLookupListener listener) {
        areaValidator.loadArea(GeoHash.encodeHash(coordinates.latitude, coordinates.longitude), listener);
    }

    public void loadNearbyCars(LatLng coordinates, ArgsCallback<TaxiPositionAround> callback) {
        areaValidator.fetchNearbyTaxis(coordinates, NEARBY_RADIUS_KM, null, callback);
    }
}
