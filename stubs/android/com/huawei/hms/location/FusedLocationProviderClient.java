package com.huawei.hms.location;

import android.location.Location;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

/* Stand-in for HMS location (not served): without HMS Core there are no fixes. */
public final class FusedLocationProviderClient {
    public Task<Location> getLastLocation() {
        return Task.failedNoHms("getLastLocation");
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return Task.failedNoHms("requestLocationUpdates");
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return Task.failedNoHms("removeLocationUpdates");
    }
}
