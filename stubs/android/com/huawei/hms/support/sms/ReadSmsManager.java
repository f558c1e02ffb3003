package com.huawei.hms.support.sms;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;

/* Stand-in for the HMS SMS reader (not served): it can't start without HMS Core. */
public final class ReadSmsManager {
    public static Task<Void> start(Activity activity) {
        return Task.failedNoHms("ReadSmsManager.start");
    }
}
