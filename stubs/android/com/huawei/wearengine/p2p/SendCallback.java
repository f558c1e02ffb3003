package com.huawei.wearengine.p2p;

/*
 * Stand-in for Huawei Wear Engine (not served), a device service of the Huawei Health app that
 * this build can't have. The device has no wearable: hasAvailableDevices answers false, the
 * bonded-device list is empty, and permission, ping and send fail with ApiException.
 */
public interface SendCallback {
    void onSendProgress(long progress);

    void onSendResult(int resultCode);
}
