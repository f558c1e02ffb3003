package me.com.bravono.booking.views;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.models.AroundCar;
import me.com.bravono.models.Area;

/**
 * The pickup/dropoff map screen as MapAddressPresenter drives it.
 */
public interface MapAddressView {
    void showAreaWithoutService();

    void onAreaFound(Area area);

    void showConnectionError(LatLng coordinates);

    void clearSelection();

    void scheduleLocationRefresh();

    void showNearbyCars(List<AroundCar> cars);

    void setPinVisible(boolean visible);

    void onAddressesLoaded(List<Address> addresses);

    void onPositionsLoaded(List<Position> positions, double lat, double snap, String query);
}
