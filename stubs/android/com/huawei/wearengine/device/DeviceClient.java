package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.List;

/*
 * Stand-in for Huawei Wear Engine (not served), a device service of the Huawei Health app that
 * this build can't have. The device has no wearable: hasAvailableDevices answers false, the
 * bonded-device list is empty, and permission, ping and send fail with ApiException.
 */
public class DeviceClient {
    public Task<Boolean> hasAvailableDevices() {
        return Task.forResult(false);
    }

    public Task<List<Device>> getBondedDevices() {
        return Task.forResult(Collections.emptyList());
    }
}
