package com.huawei.wearengine;

import android.content.Context;

import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.p2p.P2pClient;

/*
 * Stand-in for Huawei Wear Engine (not served), a device service of the Huawei Health app that
 * this build can't have. The device has no wearable: hasAvailableDevices answers false, the
 * bonded-device list is empty, and permission, ping and send fail with ApiException.
 */
public final class HiWear {
    private HiWear() {
    }

    public static DeviceClient getDeviceClient(Context context) {
        return new DeviceClient();
    }

    public static AuthClient getAuthClient(Context context) {
        return new AuthClient();
    }

    public static P2pClient getP2pClient(Context context) {
        return new P2pClient();
    }
}
