package com.nornera.android.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import java.util.Collection;
import java.util.Map;

/**
 * Argument, thread and platform checks used across the library. The not... methods throw when the
 * check fails; the is... methods only answer.
 */
public final class Validator
{

    /**
     * The oldest Android version the library supports.
     */
    private static final int MIN_SDK_VERSION = Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    private Validator()
    {
    }

    // region Arguments
    public static void notNull(Object value, String name)
    {
        if (value == null)
        {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    public static void notNullNorEmpty(String value, String name)
    {
        if (isNullOrEmpty(value))
        {
            throw new IllegalArgumentException(name + " must not be null nor empty");
        }
    }

    public static boolean isNullOrEmpty(String value)
    {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> value)
    {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> value)
    {
        return value == null || value.isEmpty();
    }
    // endregion

    // region Threads
    public static boolean isMainThread()
    {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Throws unless called on the main thread; tag names the caller in the message.
     */
    public static void mainThread(String tag)
    {
        if (!isMainThread())
        {
            throw new IllegalStateException(tag + " must be called on the main thread");
        }
    }

    /**
     * Throws when called on the main thread; message says what must not run there.
     */
    public static void notMainThread(String message)
    {
        if (isMainThread())
        {
            throw new IllegalStateException(message);
        }
    }
    // endregion

    // region Platform
    public static boolean isValidSDKVersion()
    {
        return Build.VERSION.SDK_INT >= MIN_SDK_VERSION;
    }

    /**
     * Whether external storage may be written on Android M and later, where the permission is
     * granted at run time.
     */
    public static boolean canWriteExternalStorage(Context context)
    {
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether external storage may be written before Android M, where the permission is granted
     * when the manifest declares it.
     */
    public static boolean canWriteExternalStorageBeforeM(Context context)
    {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
    // endregion
}
