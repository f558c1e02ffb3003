package com.zentero.mobile.connect.utils;

import com.zentero.mobile.connect.provider.Connect;

import java.io.File;
import java.util.List;

/*
 * Stand-in for the Zentero Connect payment SDK (not served): sends the SDK's log files to the
 * provider. The provider's log service can't be reached from here, so nothing is sent: the file
 * stays on disk, stays in the list and no listener is told.
 */
public final class Logger {
    private Logger() {
    }

    public static void sendLogFile(LogUploadListener listener, List files, Connect.ProviderMode providerMode, File file) {
        // Not available: no upload, no callback.
    }
}
