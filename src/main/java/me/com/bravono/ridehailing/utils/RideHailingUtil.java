package me.com.bravono.ridehailing.utils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.com.bravono.data.services.icons.CarMarkerIconCache;
import me.com.bravono.models.AroundCar;

/**
 * Map helpers of the ride-hailing screens.
 */
public class RideHailingUtil {

    private RideHailingUtil() {
    }

    /**
     * Shows on the map the cars of the list whose category is the given service (all of them when
     * it is null), reusing the markers of cars already shown and removing the others.
     */
    public static void updateCarMarkers(GoogleMap map, Map<AroundCar, Marker> markers, List<AroundCar> cars,
                                        String service) {
        if (map == null) {
            return;
        }
        List<AroundCar> shown = new ArrayList<>();
        if (cars != null) {
            for (AroundCar car : cars) {
                if (service == null || service.equals(car.category)) {
                    shown.add(car);
                }
            }
        }
        for (AroundCar car : new ArrayList<>(markers.keySet())) {
            if (!shown.contains(car)) {
                markers.remove(car).remove();
            }
        }
        for (AroundCar car : shown) {
            Marker marker = markers.get(car);
            if (marker == null) {
                marker = map.addMarker(new MarkerOptions()
                        .position(car.position)
                        .flat(true)
                        .icon(BitmapDescriptorFactory.fromBitmap(CarMarkerIconCache.getInstance().getBitmap())));
                if (marker == null) {
                    continue;
                }
                markers.put(car, marker);
            }
            marker.setPosition(car.position);
            marker.setRotation(car.bearing);
        }
    }
}
