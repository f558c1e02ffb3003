package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/* Stand-in for HMS push ids (not served): without HMS Core no push token can be had. */
public final class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("getToken: HMS Core is not available on this device");
    }
}
