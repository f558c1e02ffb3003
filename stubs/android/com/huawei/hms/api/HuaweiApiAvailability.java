package com.huawei.hms.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/* Stand-in for HMS (not served): this device has no HMS Core, so it is always reported missing. */
public class HuaweiApiAvailability {
    /** The result code of a device without HMS Core. */
    public static final int SERVICE_MISSING = 1;
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("HMS Core is not available on this device (" + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
