package com.nornera.android.core.util;

import android.os.SystemClock;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * This object is itself the scheduled task. The running flag, read under the lock, decides whether
 * a cancelled or paused run still fires.
 */
public class TimeoutTimer implements Runnable
{

    private Runnable callback;

    private boolean fired;

    private boolean running;

    private FutureTask<?> future;

    private long startTime;

    private long remainingDelay;


    /**
     * Checks if the timer has already fired
     *
     * @return {@code true} if the timer has already fired
     */
    public synchronized boolean isFired()
    {
        return fired;
    }

    /**
     * Checks if the timer has not fired and stops it
     *
     * @return {@code true} if the timer had not fired
     */
    public synchronized boolean isNotFiredAndStop()
    {
        // The check and the stop share one lock, so either this call or run() wins, never both.
        boolean notFired = !fired;
        if (notFired)
        {
            stop();
        }
        return notFired;
    }

    /**
     * Checks if the timer is currently running
     *
     * @return {@code true} if the timer is currently running
     */
    public synchronized boolean isRunning()
    {
        return running;
    }

    /**
     * Pauses the timer freezing the remaining delay time.
     * Call {@link #resume()} later to unfreeze it
     *
     * @return {@code true} if the timer was running
     */
    public synchronized boolean pause()
    {
        if (!running)
        {
            return false;
        }
        running = false;
        // cancel(false) does not interrupt. If run() has already begun, it finds running false and
        // returns without firing.
        future.cancel(false);
        long passedDelay = SystemClock.elapsedRealtime() - startTime;
        // Started with 5000 ms and paused after 2000 ms, 3000 ms remain. Clamped at 0 when the
        // pause comes late.
        remainingDelay = Math.max(0, remainingDelay - passedDelay);
        return true;
    }

    /**
     * Resets the timer state
     *
     * @return {@code true} if the timer was not running
     */
    public synchronized boolean reset()
    {
        if (running)
        {
            return false;
        }
        remainingDelay = 0;
        fired = false;
        startTime = 0;
        return true;
    }

    /**
     * Resumes a {@link #pause()}d timer.
     * This method uses the same callback and the saved remaining delay
     * Does nothing if the timer is running or it was stopped
     *
     * @return {@code true} if the timer was started
     */
    public synchronized boolean resume()
    {
        // After stop, or a pause at expiry, remainingDelay is 0 and start rejects it.
        return start(callback, remainingDelay, TimeUnit.MILLISECONDS);
    }


    @Override
    public void run()
    {
        Runnable firing;
        synchronized (this)
        {
            if (!running)
            {
                return;
            }
            running = false;
            fired = true;
            firing = callback;
        }
        // Called outside the lock, so other calls on this timer are not blocked while the callback
        // runs.
        if (firing != null)
        {
            firing.run();
        }
    }

    /**
     * Starts the timer that will invoke the given callback
     * after the given delay
     *
     * @param callback the callback to run when the timer expires
     * @param delay the time to wait for timer expiration
     * @param timeUnit the unit for the delay time
     * @return {@code true} if the start was successful
     */
    public synchronized boolean start(Runnable callback, long delay, TimeUnit timeUnit)
    {
        // The positive check sees the original unit. 500 microseconds passes it, converts to 0 ms
        // and fires at once.
        if (running || delay <= 0)
        {
            return false;
        }
        this.callback = callback;
        running = true;
        fired = false;
        startTime = SystemClock.elapsedRealtime();
        if (timeUnit != TimeUnit.MILLISECONDS)
        {
            delay = timeUnit.toMillis(delay);
        }
        remainingDelay = delay;
        // Relies on the scheduler returning a FutureTask.
        future = (FutureTask<?>) ThreadPool.executeAt(this, delay, TimeUnit.MILLISECONDS);
        return true;
    }


    /**
     * Stops the timer
     * It will not fire after this call
     *
     * @return {@code true} if the timer was running
     */
    public synchronized boolean stop()
    {
        if (!running)
        {
            remainingDelay = 0;
            return false;
        }
        if (future != null)
        {
            future.cancel(false);
        }
        running = false;
        remainingDelay = 0;
        return true;
    }
}
