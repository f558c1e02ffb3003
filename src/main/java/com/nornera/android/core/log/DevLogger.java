package com.nornera.android.core.log;

import com.nornera.android.core.Environment;

/**
 * Warnings meant for the developer of the host app, shown while developer debug is on.
 */
public final class DevLogger
{

    private DevLogger()
    {
    }

    public static void w(String msg)
    {
        if (Environment.debugDeveloper())
        {
            Logger.w(Logger.TAG, msg);
        }
    }
}
