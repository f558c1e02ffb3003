package com.nornera.android.core.profile;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * What the SDK reports of the device it runs on.
 */
public final class Device
{

    public static final int ANDROID_VERSION_CODE = Build.VERSION.SDK_INT;
    public static final String MODEL = Build.MODEL;
    public static final String MANUFACTURER = Build.MANUFACTURER;

    private Device()
    {
    }

    public static String getDeviceId(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** No advertising id is read here (no ad services); null. */
    public static String getGoogleAdvertisingId(Context context)
    {
        return null;
    }

    public static String getAdOrDeviceId(Context context)
    {
        String adId = getGoogleAdvertisingId(context);
        return adId != null ? adId : getDeviceId(context);
    }
}
