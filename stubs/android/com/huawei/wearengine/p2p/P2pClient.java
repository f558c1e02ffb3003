package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.device.Device;

/*
 * Stand-in for Huawei Wear Engine (not served), a device service of the Huawei Health app that
 * this build can't have. The device has no wearable: hasAvailableDevices answers false, the
 * bonded-device list is empty, and permission, ping and send fail with ApiException.
 */
public class P2pClient {
    private String peerPkgName;
    private String peerFingerPrint;

    public P2pClient setPeerPkgName(String peerPkgName) {
        this.peerPkgName = peerPkgName;
        return this;
    }

    public P2pClient setPeerFingerPrint(String peerFingerPrint) {
        this.peerFingerPrint = peerFingerPrint;
        return this;
    }

    public Task<Void> ping(Device device, PingCallback callback) {
        return Task.failedNoHms("ping");
    }

    public Task<Void> send(Device device, Message message, SendCallback callback) {
        return Task.failedNoHms("send");
    }
}
