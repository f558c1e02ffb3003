package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;

/*
 * Stand-in for Huawei Wear Engine (not served), a device service of the Huawei Health app that
 * this build can't have. The device has no wearable: hasAvailableDevices answers false, the
 * bonded-device list is empty, and permission, ping and send fail with ApiException.
 */
public class AuthClient {
    public Task<Boolean> checkPermission(Permission permission) {
        return Task.failedNoHms("checkPermission");
    }

    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        return Task.failedNoHms("requestPermission");
    }
}
