package com.nornera.android.core.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * A Message handler thread
 * <p/>
 * This message handler uses an HandlerThread and a Handler for processing the
 * Message's that have been posted.
 * <p/>
 * It adds the start() and stop() methods that can be called to start and stop
 * the message handler.
 * <p/>
 * Note: Stopping the handler doesn't mean that the running Message will be interrupted.
 */
public class MessageHandler
{
    private final String threadName;
    private HandlerThread handlerThread;
    private Handler handler;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
    /**
     * While this is false, that is before start() and after stop(), every post is silently
     * dropped.
     */
    private boolean started;

    /**
     * @param threadName The name of the HandlerThread
     */
    public MessageHandler(String threadName)
    {
        this.threadName = threadName;
    }

    /**
     * @param threadName               The name of the HandlerThread
     * @param uncaughtExceptionHandler The UncaughtExceptionHandler for the HandlerThread
     */
    public MessageHandler(String threadName, Thread.UncaughtExceptionHandler uncaughtExceptionHandler)
    {
        this.threadName = threadName;
        this.uncaughtExceptionHandler = uncaughtExceptionHandler;
    }

    /**
     * @return The handler thread handler.
     */
    public Handler getHandler()
    {
        return handler;
    }

    /**
     * @see Handler#getLooper()
     * @return Handler looper
     */
    public Looper getLooper()
    {
        // handler is null until start(), so this fails if called earlier.
        return handler.getLooper();
    }

    /**
     * @see Handler#post(Runnable)
     * @param runnable The Runnable that will be executed.
     */
    public void post(Runnable runnable)
    {
        if (started)
            handler.post(runnable);
    }

    /**
     * @see Handler#postAtFrontOfQueue(Runnable)
     */
    public void postAtFrontOfQueue(Runnable runnable)
    {
        if (started)
            handler.postAtFrontOfQueue(runnable);
    }

    /**
     * @see Handler#postDelayed(Runnable, long)
     * @param runnable The Runnable that will be executed.
     * @param delay The delay until the Runnable will be executed.
     * @param unit How the delay param value should be interpreted
     */
    public void postDelayed(Runnable runnable, long delay, TimeUnit unit)
    {
        // A post made while stopped is dropped without any error, so the caller gets no signal.
        if (started)
        {
            // Handler delays are in milliseconds, e.g. 2 SECONDS becomes 2000.
            if (unit != TimeUnit.MILLISECONDS) delay = unit.toMillis(delay);
            handler.postDelayed(runnable, delay);
        }
    }

    /**
     * Reset the Handler instances used internally.
     */
    public void reset()
    {
        stop();
        handlerThread = new HandlerThread(handlerThread.getName());
        handler = null;
    }

    /**
     * Starts the handler thread with the specified name.
     */
    public void start()
    {
        // Starting again after stop() builds a fresh HandlerThread, since a quit looper cannot
        // restart. Messages queued before stop() are not carried over.
        if (!started)
        {
            handlerThread = new HandlerThread(threadName);
            handlerThread.start();
            // getLooper() waits until the new thread has prepared its looper, so the handler is
            // bound to that thread.
            handler = new Handler(handlerThread.getLooper());
            if (uncaughtExceptionHandler != null)
            {
                handlerThread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
            }
            started = true;
        }
    }

    /**
     * Stop the handler thread.
     * <p/>
     * Note: Stopping the handler doesn't mean that the running Message will be interrupted.
     * Any Message's posted after stop() has been called will not be executed.
     */
    public void stop()
    {
        if (started)
        {
            started = false;
            // quit() discards queued messages that have not run yet, delayed ones included.
            handlerThread.quit();
        }
    }
}
