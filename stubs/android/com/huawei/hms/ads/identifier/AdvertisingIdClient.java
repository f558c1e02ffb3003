package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/* Stand-in for the HMS ads identifier (not served): without HMS Core there is no id to read. */
public final class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("HMS Core is not available on this device");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
