package com.huawei.hms.location;

/* Stand-in for HMS location (not served). */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
