package com.huawei.agconnect.applinking;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;

/* Stand-in for Huawei AppGallery Connect App Linking (not served): no link resolves without HMS Core. */
public final class AGConnectAppLinking {
    private static final AGConnectAppLinking INSTANCE = new AGConnectAppLinking();

    public static AGConnectAppLinking getInstance() {
        return INSTANCE;
    }

    public Task<ResolvedLinkData> getAppLinking(Activity activity) {
        return Task.failedNoHms("getAppLinking");
    }
}
