package com.nornera.android.core.util;

import android.os.SystemClock;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A Runnable that can be cancelled before it starts. run() calls invalidatableRun() only if
 * invalidate() did not come first.
 */
public abstract class InvalidatableRunnable implements Runnable
{
    private boolean invalidated;
    private boolean running;
    private boolean finished;
    private long timestamp = SystemClock.elapsedRealtime();
    private ReentrantLock lock = new ReentrantLock();


    protected InvalidatableRunnable()
    {
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public synchronized void invalidate()
    {
        invalidated = true;
    }

    /**
     * Invalidates only a task that has neither started nor finished. If the body is running,
     * taking the lock blocks this call until the body returns.
     */
    public void invalidateOrWaitIfRunning()
    {
        try
        {
            lock.lock();

            synchronized (this)
            {
                if(!running && !finished)
                {
                    invalidated = true;
                }
            }
        }
        finally
        {
            if(lock.isHeldByCurrentThread())
                lock.unlock();
        }
    }

    public boolean isFinished()
    {
        return finished;
    }

    public boolean isRunning()
    {
        return running;
    }

    @Override
    public void run()
    {
        try
        {
            // Taken before running is set and held through invalidatableRun(), so
            // invalidateOrWaitIfRunning() either invalidates before the check below or waits for
            // the body to return.
            lock.lock();

            synchronized (this)
            {
                if (!invalidated)
                {
                    running = true;
                }
            }

            if (running)
                invalidatableRun();

            synchronized (this)
            {
                // Set even when the body was skipped, so an invalidated task still reports
                // finished.
                running = false;
                finished = true;
            }
        }
        finally
        {
            if(lock.isHeldByCurrentThread())
                lock.unlock();
        }
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public abstract void invalidatableRun();
}
