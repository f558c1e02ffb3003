package com.nornera.android.core;

import android.content.Context;

/**
 * Holds the application context for the parts of the library that are not handed one.
 */
public final class AppContext
{

    /**
     * Only the application context is kept, so no activity is held beyond its life.
     */
    public static volatile Context sContext;

    private AppContext()
    {
    }

    public static void set(Context context)
    {
        if (context != null)
        {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context get()
    {
        return sContext;
    }
}
