package com.nornera.android.core.util;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Runs the callback once the deadline passes. The deadline is rechecked in slices rather than one
 * long wait, so refresh moves it and the check already pending picks that up, unless that check
 * would run past the new deadline, in which case an earlier check takes its place.
 */
public class ShutdownTimer
{

    private MessageHandler handler;

    private Runnable callback;

    private Runnable checkTask;

    private long deadline;

    private long checkInterval;

    private boolean scheduled;

    private long nextCheckAt;

    public ShutdownTimer(MessageHandler handler, Runnable callback)
    {
        this.handler = handler;
        this.callback = callback;
        checkTask = newCheckTask();
    }

    private Runnable newCheckTask()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (ShutdownTimer.this)
                {
                    // A check that an earlier one has taken the place of does nothing.
                    if (this == checkTask)
                    {
                        checkDeadline();
                    }
                }
            }
        };
    }

    private void fireCallback()
    {
        if (handler != null)
        {
            handler.post(callback);
        } else
        {
            ThreadPool.execute(callback);
        }
    }

    private long remainingTime()
    {
        return Math.min(deadline - SystemClock.elapsedRealtime(), checkInterval);
    }

    public synchronized void refresh(long miliSeconds)
    {
        deadline = SystemClock.elapsedRealtime() + miliSeconds;
        // A tenth of the timeout, but never under 10 seconds: 60000 ms gives 10000, 300000 ms
        // gives 30000.
        checkInterval = Math.max(miliSeconds / 10, 10 * 1000);
        if (!scheduled)
        {
            scheduled = true;
            checkDeadline();
        } else if (SystemClock.elapsedRealtime() + remainingTime() < nextCheckAt)
        {
            checkTask = newCheckTask();
            checkDeadline();
        }
    }

    public synchronized void stop()
    {
        // Zero means "no deadline"; the next pending check sees it and clears scheduled instead of
        // firing.
        deadline = 0l;
    }

    private synchronized void checkDeadline()
    {
        long timeToEnd = remainingTime();
        if (deadline != 0)
        {
            if (timeToEnd > 0)
            {
                scheduleCheck(timeToEnd, TimeUnit.MILLISECONDS);

            } else
            {
                deadline = 0;
                fireCallback();
                scheduled = false;
            }
        } else
        {
            scheduled = false;
        }
    }

    private void scheduleCheck(long delay, TimeUnit unit)
    {
        nextCheckAt = SystemClock.elapsedRealtime() + unit.toMillis(delay);
        if (handler != null)
        {
            handler.postDelayed(checkTask, delay, unit);
        } else
        {
            ThreadPool.executeAt(checkTask, delay, unit);
        }
    }

}
