/*
 * Collects SDK errors as events and hands them to a DataController that stores them in its own
 * SQLite database and uploads them. A single shared instance is created lazily, or first through
 * init with a custom config. notifyError logs the throwable at once, then checks the module, the
 * instance and the environment on a background thread. It then hops to another pool thread, where
 * insertError builds a parameter map and adds it as an event. start schedules a delayed task that
 * turns on periodic transmission. Failures inside the database helper or the controller reach
 * uncaughtException, which invalidates the ERROR_UPLOAD module and so stops further inserts and
 * uploads.
 */
package com.nornera.android.core.log;

import android.content.Context;

import com.nornera.android.core.Environment;
import com.nornera.android.core.Module;
import com.nornera.android.core.annotations.AccessedByTests;
import com.nornera.android.core.communication.APIConstants;
import com.nornera.android.core.communication.interfaces.RequestListener;
import com.nornera.android.core.config.DataControllerConfig;
import com.nornera.android.core.data.local.database.DatabaseStorage;
import com.nornera.android.core.data.local.database.LazyCloseSQLiteOpenHelper;
import com.nornera.android.core.data.remote.DataController;
import com.nornera.android.core.data.remote.DataRequestor;
import com.nornera.android.core.data.remote.JSONProcessor;
import com.nornera.android.core.exception.ErrorHandlerManager;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.profile.Device;
import com.nornera.android.core.util.SaltedDelayedTask;
import com.nornera.android.core.util.ThreadPool;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Manager for collecting critical errors and upload them on request. Consumer classes can call
 * notifyError method to consume any throwable. This classes works by collecting errors and uploading
 * them to its endpoint when it is appropriate.
 */
public class CriticalErrorManager
        implements Thread.UncaughtExceptionHandler
{

    /**
     * Shared by every call to buildErrorParams. SimpleDateFormat is not thread-safe, so each use
     * locks on it. The zone is set to UTC so the literal 'Z' suffix is accurate.
     */
    private static final DateFormat dateFormat;
    private static final String TAG = Logger.makeTag( CriticalErrorManager.class );
    @AccessedByTests
    private static final ErrorHandlerManager errorHandlerManager;
    @AccessedByTests
    private static AtomicReference<CriticalErrorManager> instance;
    /**
     * Its entries are merged into every event after the built-in keys, so an extra param with the
     * same key, such as "tag", replaces the built-in value.
     */
    private final Map<String, Serializable> extraParams;
    @AccessedByTests
    private SaltedDelayedTask uploadTask;
    private Context context;
    @AccessedByTests
    private DataController dataController;

    static
    {
        dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH );
        dateFormat.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
        errorHandlerManager = new ErrorHandlerManager();
        instance = new AtomicReference<>();
    }

    private CriticalErrorManager( Context context, DataControllerConfig config )
    {
        // Keeps only the application context, so the long-lived singleton does not retain an
        // Activity.
        this.context = context.getApplicationContext();
        extraParams = Collections.synchronizedMap( new HashMap<String, Serializable>() );

        if ( config == null )
        {
            config = new DataControllerConfig();
        }

        // Overwrites the service even on a caller-supplied config object, so that object is
        // changed in place.
        config.setService( APIConstants.criticalErrorMethod() );

        // Passes this as the exception handler, so database failures invalidate ERROR_UPLOAD
        // through uncaughtException.
        LazyCloseSQLiteOpenHelper helper = new LazyCloseSQLiteOpenHelper( context, "NorneRaCriticalError", null, 1, this );
        DatabaseStorage storage = new DatabaseStorage( helper, config.getMaxDatabaseRows(), config.getMaxMemorySize() );
        DataRequestor requestor = new DataRequestor( context, errorHandlerManager );
        JSONProcessor processor = new JSONProcessor();

        this.dataController = new DataController.Builder()
                .setContext( context )
                .setDataControllerConfig( config )
                .setStorage( storage )
                .setProcessor( processor )
                .setRequestor( requestor )
                .setId( "NorneRaCriticalErrorLogs" )
                .setUncaughtExceptionHandler( this )
                .build();
    }

    /**
     * Creates the instance with the default config if none exists yet. That makes a later init
     * call have no effect.
     */
    public static void addExtraParam( Context context, String key, Serializable value )
    {
        getInstance( context ).extraParams.put( key, value );
    }

    /**
     * Renders the same text printStackTrace would write, including causes, into a string.
     */
    private static String stackTraceToString( Throwable e )
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter( sw );
        e.printStackTrace( pw );
        return sw.toString();
    }

    public static Serializable getExtraParamValue( Context context, String key )
    {
        return getInstance( context ).extraParams.get( key );
    }

    /**
     * If two threads race here, both may construct a manager. compareAndSet keeps only the first
     * one, and both threads then return that stored instance.
     */
    public static CriticalErrorManager getInstance( Context context )
    {
        CriticalErrorManager criticalErrorManager = instance.get();
        if ( criticalErrorManager == null )
        {
            instance.compareAndSet( null, new CriticalErrorManager( context, null ) );
            criticalErrorManager = instance.get();
        }

        return criticalErrorManager;
    }

    /**
     * Takes effect only when no instance exists. After any getInstance or addExtraParam call, the
     * passed config is ignored.
     */
    public static void init( Context context, DataControllerConfig config )
    {
        if ( instance.get() == null )
        {
            instance.compareAndSet( null, new CriticalErrorManager( context, config ) );
        }
    }

    /**
     * Uploads by default and gives no listener.
     */
    public static void notifyError( final String tag, final Throwable error, final Module module )
    {
        notifyError( tag, error, module, true, null );
    }

    /**
     * Resets the CriticalErrorManager singleton, stopping its upload task.
     */
    public static synchronized void reset()
    {
        // The upload task is stopped before the reference is cleared. Otherwise a running task
        // could still enable transmission on the discarded manager's controller.
        final CriticalErrorManager instance = CriticalErrorManager.instance.get();
        if ( instance != null )
        {
            if ( instance.uploadTask != null )
            {
                instance.uploadTask.invalidateOrWaitIfRunning();
                instance.uploadTask = null;
            }
            CriticalErrorManager.instance.set( null );
        }
    }

    public static synchronized void start( Context context )
    {
        try
        {
            final CriticalErrorManager manager = getInstance( context );

            // Invalidates any earlier task, so repeated start calls leave only one pending task.
            if ( manager.uploadTask != null )
            {
                manager.uploadTask.invalidate();
            }
            manager.uploadTask = new SaltedDelayedTask()
            {
                @Override
                protected void runDelayed()
                {
                    try
                    {
                        // Transmission is enabled only while ERROR_UPLOAD is valid. Any failure
                        // here is swallowed so the scheduled task never throws.
                        if ( Environment.CoreModulesManager.ERROR_UPLOAD.isValid() )
                        {
                            manager.dataController.enableTransmissionsInterval( true );
                        }

                    } catch ( Throwable e )
                    {
                        // Ignored
                    }
                }

                @Override
                protected void onError( Throwable e )
                {

                }
            };
            manager.uploadTask.start( TAG );
        } catch ( Throwable e )
        {
            // Suppress error
        }
    }

    @Override
    public void uncaughtException( Thread thread, Throwable ex )
    {
        // Called for failures in the database helper and the DataController. Once ERROR_UPLOAD is
        // invalidated, insertError and the upload task skip their work.
        Environment.CoreModulesManager.ERROR_UPLOAD.isValidAndInvalidate();
    }

    public static void notifyError( final String tag, final Throwable error, final Module module, final boolean upload )
    {
        notifyError( tag, error, module, upload, null );
    }

    public static void notifyError( final String tag, final Throwable error, final Module module,
                                    final boolean upload, final RequestListener<byte[]> requestListener )
    {
        // Logging runs on the caller's thread before any checks, so the error reaches logcat even
        // if storing it fails.
        Logger.logCriticalError( tag, error );

        ThreadPool.executeInBackground( new Runnable()
        {
            @Override
            public void run()
            {
                // If this check fails, nothing is stored and the listener, if any, gets "Invalid
                // module".
                if ( module.isValidAndInvalidate() )
                {
                    try
                    {
                        module.setInvalid();

                        // Reads the reference directly instead of calling getInstance, so
                        // notifying never creates the manager. Errors raised before init or
                        // getInstance are dropped.
                        CriticalErrorManager instance = CriticalErrorManager.instance.get();
                        if ( instance == null )
                        {
                            if ( requestListener != null )
                            {
                                requestListener.onRequestFailed( new NorneRaException( "CriticalErrorManager not " +
                                                                                                   "initialized before trying to notify a error. The error won't be stored" ) );
                            }
                            return;
                        }
                        // Errors are stored only when isProductionEnvironment returns true. In any
                        // other case the listener gets a failure and nothing is inserted.
                        if ( !Environment.isProductionEnvironment() )
                        {
                            if ( requestListener != null )
                            {
                                requestListener.onRequestFailed( new NorneRaException( "Environment state may be " +
                                                                                                   "Production." ) );
                            }
                            return;
                        }

                        instance.insertError( tag, error, module, upload, requestListener );
                    } catch ( Throwable e )
                    {
                        // Without a listener, any failure here is swallowed silently.
                        if ( requestListener != null )
                        {
                            requestListener.onRequestFailed( new NorneRaException( "Notify error has failed", e ) );
                        }
                    }
                }
                else
                {
                    if ( requestListener != null )
                    {
                        requestListener.onRequestFailed( new NorneRaException( "Invalid module" ) );
                    }
                }
            }
        } );
    }

    /**
     * Runs on a second pool thread, apart from the background thread that did the checks in
     * notifyError.
     */
    private void insertError( final String tag, final Throwable error, final Module module,
                              final boolean upload, final RequestListener<byte[]> requestListener )
    {
        ThreadPool.execute( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // ERROR_UPLOAD is checked again because uncaughtException may have invalidated
                    // it after notifyError's checks passed.
                    if ( Environment.CoreModulesManager.ERROR_UPLOAD.isValid() )
                    {
                        Map<String, Serializable> params = buildErrorParams( tag, module,
                                                                             NorneRaException.getFormattedMessage( error ), stackTraceToString( error ) );
                        // Passes the caller's upload flag and listener on, so the listener learns
                        // the outcome of the event.
                        dataController.addEvent( 0, params, upload, requestListener );
                    }
                    else
                    {
                        if ( requestListener != null )
                        {
                            requestListener.onRequestFailed( new NorneRaException( "Invalid ERROR_UPLOAD module" ) );
                        }
                    }
                } catch ( Throwable e )
                {
                    if ( requestListener != null )
                    {
                        requestListener.onRequestFailed( new NorneRaException( "Critical Error insertion has failed", e ) );
                    }
                }
            }
        } );
    }

    /**
     * Builds a fresh map for each event: fixed identifiers, a UTC timestamp, the cleaned tag, the
     * error text, the module, device info, then the extra params.
     */
    private Map<String, Serializable> buildErrorParams( final String tag, final Module module,
                                                        final String message, final String stackTrace )
    {
        Map<String, Serializable> params = new HashMap<>();
        params.put( "type", "sdk_error_log" );
        params.put( "app_package_name", context.getPackageName() );
        params.put( "sdk_code_version", 30007 );
        synchronized ( dateFormat )
        {
            params.put( "sdt", dateFormat.format( new Date( System.currentTimeMillis() ) ) );
        }
        // Whitespace is replaced character by character, so "Net Error\tX" becomes "Net_Error_X".
        // Other whitespace such as newlines is kept.
        params.put( "tag", tag.replace( ' ', '_' ).replace( '\t', '_' ) );
        params.put( "error_msg", message );
        params.put( "stacktrace", stackTrace );
        // Uses the module's toString, and "null" for a null module.
        params.put( "module", String.valueOf( module ) );
        params.put( "sender_name", "Android-API" );
        addDeviceInfo( params );
        // putAll iterates extraParams, and iterating a synchronized map needs its lock to avoid a
        // concurrent modification from addExtraParam.
        synchronized ( extraParams )
        {
            params.putAll( extraParams );
        }

        return params;
    }

    /**
     * Adds the OS, OS version, device model and maker, plus three identifiers looked up from
     * Device with the stored context.
     */
    private void addDeviceInfo( Map<String, Serializable> params )
    {
        params.put( "os", "android" );
        params.put( "os_version", String.valueOf( Device.ANDROID_VERSION_CODE ) );
        params.put( "device_model", Device.MODEL );
        params.put( "device_manufacturer", Device.MANUFACTURER );
        params.put( "mad_id", Device.getAdOrDeviceId( context ) );
        params.put( "google_aid", Device.getGoogleAdvertisingId( context ) );
        params.put( "ilm_id", Device.getDeviceId( context ) );
    }
}
