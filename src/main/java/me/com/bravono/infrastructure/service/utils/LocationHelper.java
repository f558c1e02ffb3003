package me.com.bravono.infrastructure.service.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import me.com.bravono.infrastructure.service.location.LocationTrackingService;

/**
 * A screen's hold on the fused location updates; stop ends them.
 */
public class LocationHelper {

    private final FusedLocationProviderClient client;
    private final LocationCallback callback = new LocationCallback() {
    };

    private final Activity activity;

    public LocationHelper(Activity activity) {
        this.activity = activity;
        client = LocationServices.getFusedLocationProviderClient(activity);
    }

    /** Asks the tracking service for a fresh fix. */
    public void start() {
        LocationTrackingService.Companion.requestLocation(activity);
    }

    /** Also follows the area of the fixes; the tracking service reports each one. */
    public void startAreaUpdates() {
        start();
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
