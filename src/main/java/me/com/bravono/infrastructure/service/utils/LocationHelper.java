package me.com.bravono.infrastructure.service.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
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

    /** Starts the updates (the older sign-in screen asks for them once signed in). */
    @SuppressLint("MissingPermission")
    public void request() {
        client.requestLocationUpdates(LocationRequest.create(), callback, Looper.getMainLooper());
    }

    public void stop() {
        client.removeLocationUpdates(callback);
    }
}
