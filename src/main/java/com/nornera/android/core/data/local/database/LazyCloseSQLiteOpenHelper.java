package com.nornera.android.core.data.local.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nornera.android.core.util.TimeoutTimer;
import com.nornera.android.core.util.Validator;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Controls database transactions and auto-closes it when idle.
 */
public class LazyCloseSQLiteOpenHelper
{
    private SQLiteDatabaseWrapper database;

    /**
     * Number of openDatabase calls not yet matched by closeDatabase. The connection is opened only
     * on the 0 to 1 step and closed only at 0.
     */
    private final AtomicInteger openCount = new AtomicInteger();

    private TimeoutTimer idleTimer;

    /**
     * Held weakly so the helper does not keep the handler alive. Once it is collected, errors are
     * silently dropped.
     */
    private WeakReference<Thread.UncaughtExceptionHandler> errorHandler;

    /**
     * Runs after the idle delay. The count is rechecked under the helper's lock, so a database
     * opened again in the meantime stays open.
     */
    private Runnable closeTask = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                synchronized (LazyCloseSQLiteOpenHelper.this)
                {
                    // Throws on the main thread; the throw is caught below and reported instead of
                    // closing.
                    Validator.notMainThread("Database methods should not be called on the main thread");
                    if(openCount.intValue() == 0 && database != null && database.isOpen())
                    {
                        database.closeDatabase();
                    }
                }
            }
            catch(Throwable ex)
            {
                onUnexpectedError(ex);
            }
        }
    };

    /**
     * Creates the helper for a database.
     *
     * @param context The application context.
     * @param databaseName The database name.
     * @param factory The cursor factory passed to the underlying open helper.
     * @param version The database version.
     * @param errorHandler Receives unexpected errors; held through a weak reference.
     */
    public LazyCloseSQLiteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version, Thread.UncaughtExceptionHandler errorHandler)
    {
        database = new SQLiteDatabaseWrapper(context, databaseName, factory, version);
        if(errorHandler != null)
        {
            this.errorHandler = new WeakReference<Thread.UncaughtExceptionHandler>(errorHandler);
        }
    }

    /**
     * Release a database reference.
     */
    public synchronized void closeDatabase()
    {
        try
        {
            Validator.notMainThread("Database methods should not be called on the main thread");
            // Decrementing never closes the connection; closing is left to the idle task or
            // closeNow.
            if(openCount.decrementAndGet() == 0)
            {
                if(idleTimer != null)
                {
                    idleTimer.stop();
                }
                idleTimer = new TimeoutTimer();
                idleTimer.start(closeTask, getDelaySeconds(), TimeUnit.SECONDS);
            }
        }
        catch(Throwable ex)
        {
            onUnexpectedError(ex);
        }
    }

    /**
     * Closes the database reference immediately.
     */
    public void closeNow()
    {
        synchronized (LazyCloseSQLiteOpenHelper.this)
        {
            try
            {
                Validator.notMainThread("Database methods should not be called on the main thread");
                // Does nothing while any reference is outstanding.
                if(openCount.intValue() == 0)
                {
                    if(database != null && database.isOpen())
                    {
                        database.closeDatabase();
                        // This is the same monitor already held, so the nested block only
                        // re-enters it.
                        synchronized (this)
                        {
                            if(idleTimer != null)
                            {
                                idleTimer.stop();
                            }
                        }
                    }
                }
            }
            catch(Throwable ex)
            {
                onUnexpectedError(ex);
            }
        }
    }

    /**
     * Sends an uncaught exception to the error handler.
     *
     * @param error The exception that was thrown.
     */
    public final void onUnexpectedError(Throwable error)
    {
        // Null when no handler was given to the constructor; errors are then ignored.
        if (errorHandler != null)
        {
            Thread.UncaughtExceptionHandler handler = errorHandler.get();
            if (handler != null)
            {
                handler.uncaughtException(Thread.currentThread(), error);
            }
        }
    }

    /**
     * Open the database safely.
     *
     * @return The database reference, or null if opening failed.
     */
    public synchronized SQLiteDatabaseWrapper openDatabase()
    {
        try
        {
            Validator.notMainThread("Database methods should not be called on the main thread");
            // Only the caller that brings the count from 0 to 1 opens the connection; later
            // callers reuse it.
            if(openCount.incrementAndGet() == 1)
            {
                openCount.decrementAndGet();
                database.openDatabase();
                openCount.incrementAndGet();
            }

            // Stop any scheduled task to close database and schedule a new one.
            if(idleTimer != null)
            {
                idleTimer.stop();
            }

            // Each open restarts the timer, and so does the last close, so the close attempt runs
            // one delay after the later of the two.
            idleTimer = new TimeoutTimer();
            idleTimer.start(closeTask, getDelaySeconds(), TimeUnit.SECONDS);
            return database;
        }
        catch(Throwable ex)
        {
            onUnexpectedError(ex);
            return null;
        }
    }

    /**
     * Defines a database listener.
     * The database listener will be notified of important changes to the database,
     * Such as creation and modification of database.
     *
     * @param listener The Database listener to be set.
     */
    public void setDatabaseListener(SQLiteDatabaseListener listener)
    {
        database.setListener(listener);
    }

    /**
     * Defines the amount of seconds to wait while the database is idle before closing the connection.
     *
     * @return The amount of seconds to wait.
     */
    protected int getDelaySeconds()
    {
        // Subclasses may override this to change the idle period.
        return 60; // seconds
    }

}
