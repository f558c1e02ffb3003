package com.huawei.hms.support.api.safetydetect;

import android.content.Context;

/* Stand-in for HMS Safety Detect (not served). */
public final class SafetyDetect {
    public static SafetyDetectClient getClient(Context context) {
        return new SafetyDetectClient();
    }
}
