package com.microsoft.clarity;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/*
 * Stand-in for the Microsoft Clarity session-analytics SDK (not served). Its ingestion server
 * cannot be reached here: initialize keeps the config and succeeds, but no session is ever
 * started or uploaded, so the session-started callback is never called. User id and tags are
 * kept in memory only, and are refused (false) before initialize.
 */
public final class Clarity {
    private static ClarityConfig config;
    private static String customUserId;
    private static final java.util.Map<String, String> customTags = new java.util.HashMap<>();
    private static Function1<? super String, Unit> sessionStartedCallback;

    private Clarity() {
    }

    public static synchronized boolean initialize(Context context, ClarityConfig clarityConfig) {
        if (context == null || clarityConfig == null || clarityConfig.getProjectId() == null) {
            return false;
        }
        config = clarityConfig;
        customUserId = clarityConfig.getUserId();
        return true;
    }

    public static synchronized boolean setCustomUserId(String userId) {
        if (config == null) {
            return false;
        }
        customUserId = userId;
        return true;
    }

    public static synchronized boolean setCustomTag(String key, String value) {
        if (config == null) {
            return false;
        }
        customTags.put(key, value);
        return true;
    }

    public static synchronized boolean setOnSessionStartedCallback(Function1<? super String, Unit> callback) {
        sessionStartedCallback = callback;
        return config != null;
    }
}
