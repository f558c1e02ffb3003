package com.nornera.android.core.log;

import android.content.Context;
import android.util.Log;

import com.nornera.android.core.AppContext;

/**
 * Class for logging messages to Android logcat.
 */
public final class Logger
{
    /**
     * Prefix shared by all tags, so makeTag(Logger.class) gives "NorneRa:Logger".
     */
    public static final String TAG = "NorneRa";

    private Logger()
    {
        // Empty
    }

    /**
     * Offers a unified way to make the logger tags.
     *
     * @param cls The clazz from which the tag will be retrieved.
     * @return The log tag, as used by the logcat.
     */
    public static String makeTag( Class<?> cls )
    {
        return TAG + ":" + cls.getSimpleName();
    }

    public static String makeTag( String tag )
    {
        return TAG + ":" + tag;
    }

    static void logCriticalError( String tag, Throwable t )
    {
        // Checks the raw field so AppContext.get() is called only when a context is set. Without
        // one the error goes to logcat alone, not to the file log.
        if ( AppContext.sContext != null )
        {
            e( AppContext.get(), tag, "NorneRa critical error: " + t.getMessage(), t );
        }
        else
        {
            e( tag, "NorneRa critical error", t );
        }
    }

    /**
     * Writes only to the file log. The overload without a context logs nothing at all.
     */
    public static void d( Context context, String tag, String msg )
    {
        FileLogger.insert( context, msg );
    }

    public static void d( String tag, String msg )
    {
    }

    /**
     * Context overloads log to both logcat and FileLogger. The throwable reaches only logcat, and
     * the file gets the message text.
     */
    public static void e( Context context, String tag, String msg, Throwable t )
    {
        Log.e( tag, msg, t );
        FileLogger.insert( context, msg );
    }

    public static void e( String tag, String msg, Throwable t )
    {
        Log.e( tag, msg, t );
    }

    public static void e( String tag, String msg )
    {
        Log.e( tag, msg );
    }

    public static void i( Context context, String tag, String msg )
    {
        Log.i( tag, msg );
        FileLogger.insert( context, msg );
    }

    public static void i( String tag, String msg )
    {
        Log.i( tag, msg );
    }

    public static void w( Context context, String tag, String msg )
    {
        Log.w( tag, msg );
        FileLogger.insert( context, msg );
    }

    public static void w( Context context, String tag, String msg, Throwable t )
    {
        Log.w( tag, msg, t );
        FileLogger.insert( context, msg );
    }

    public static void w( String tag, String msg, Exception e )
    {
        Log.w( tag, msg, e );
    }

    public static void w( String tag, String msg )
    {
        Log.w( tag, msg );
    }
}
