package com.huawei.hms.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

/*
 * Stand-in for HMS (not served): HMS Core is an app on the device (package com.huawei.hwid); it is
 * reported available only where that package is installed, which is never the case on this
 * machine unless a test installs it, and missing otherwise.
 */
public class HuaweiApiAvailability {
    /** The result code of a device with HMS Core. */
    private static final int SUCCESS = 0;
    /** The result code of a device without HMS Core. */
    public static final int SERVICE_MISSING = 1;
    /** HMS Core's package. */
    private static final String SERVICES_PACKAGE = "com.huawei.hwid";
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("HMS Core is not available on this device (" + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
