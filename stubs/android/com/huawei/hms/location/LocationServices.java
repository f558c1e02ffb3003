package com.huawei.hms.location;

import android.content.Context;

/* Stand-in for HMS location (not served). */
public final class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient();
    }
}
