package com.huawei.hms.support.api.safetydetect;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.api.entity.safetydetect.SysIntegrityRequest;
import com.huawei.hms.support.api.entity.safetydetect.SysIntegrityResp;
import com.huawei.hms.support.api.entity.safetydetect.UserDetectResponse;

/* Stand-in for HMS Safety Detect (not served): both checks fail without HMS Core. */
public final class SafetyDetectClient {
    public Task<SysIntegrityResp> sysIntegrity(SysIntegrityRequest request) {
        return Task.failedNoHms("sysIntegrity");
    }

    public Task<UserDetectResponse> userDetection(String appId) {
        return Task.failedNoHms("userDetection");
    }
}
