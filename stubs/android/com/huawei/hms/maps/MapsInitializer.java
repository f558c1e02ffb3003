package com.huawei.hms.maps;

import android.content.Context;

/* Stand-in for HMS maps (not served); the app only calls it when HMS Core is there, which it never is here. */
public final class MapsInitializer {
    public static void initialize(Context context) {
        throw new IllegalStateException("HMS Core is not available on this device");
    }
}
