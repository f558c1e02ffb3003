package com.zentero.mobile.connect.utils;

import java.io.File;

/* Stand-in for the Zentero Connect payment SDK (not served): told when a log file was handed to the provider. */
public interface LogUploadListener {
    void onLogFileSent(File file);
}
