package com.nornera.android.core.util;

import android.os.SystemClock;

public final class TimeUtils
{

    private TimeUtils()
    {
    }

    /**
     * Turns a time on the elapsedRealtime clock into wall-clock milliseconds.
     */
    public static long convertElapsedIntervalToDate(long elapsedRealtime)
    {
        return System.currentTimeMillis() + (elapsedRealtime - SystemClock.elapsedRealtime());
    }
}
