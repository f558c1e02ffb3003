package me.com.bravono.infrastructure.service.utils;

import android.app.Activity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

/**
 * A screen's hold on the fused location updates; stop ends them.
 */
public class LocationHelper {

    private final FusedLocationProviderClient client;
    private final LocationCallback callback = new LocationCallback() {
    };

    public LocationHelper(Activity activity) {
        client = LocationServices.getFusedLocationProviderClient(activity);
    }

    public void stop() {
        client.removeLocationUpdates(callback);
    }
}
