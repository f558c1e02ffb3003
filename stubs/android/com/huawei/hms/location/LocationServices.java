package com.huawei.hms.location;

import android.content.Context;

/* Stand-in for HMS location (not served): the fused client reads the device's own location (see FusedLocationProviderClient). */
public final class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
