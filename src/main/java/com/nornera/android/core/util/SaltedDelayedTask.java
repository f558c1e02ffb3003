/*
 * Runs a task once after a randomized delay; as an InvalidatableRunnable, it is skipped if it is
 * invalidated before it starts. start picks the delay and passes this task to
 * ThreadPool.executeAt. Any Throwable from runDelayed goes to onError instead of escaping to the
 * pool thread.
 */
package com.nornera.android.core.util;

import android.util.Log;

import com.nornera.android.core.Environment;
import com.nornera.android.core.log.Logger;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SaltedDelayedTask extends InvalidatableRunnable
{
    final static String logTag = Logger.makeTag(SaltedDelayedTask.class);

    protected SaltedDelayedTask()
    {
    }

    protected abstract void onError(Throwable error);

    public static void setDebugEnabled(boolean debug)
    {
        debugEnabled.set(debug);
    }

    private static AtomicBoolean debugEnabled = new AtomicBoolean(false);

    protected abstract void runDelayed();

    public void invalidatableRun()
    {
        try
        {
            runDelayed();
        }
        catch (Throwable t)
        {
            onError(t);
        }
    }

    public void start(String taskName)
    {
        // The delay is startTime plus a uniform 0..maxRange seconds: 20 to 30 normally and 2 to 4
        // with debug enabled. For example, nextInt returning 7 gives 27 seconds.
        long startTime = debugEnabled.get() ? 2 : 20;
        int maxRange = debugEnabled.get() ? 2 : 10;
        Random random = new Random();

        long postTime = startTime + random.nextInt(maxRange + 1);

        if (Environment.isCommunicationDebug())
            Log.i(logTag, "Scheduling task " + taskName + " in " + postTime + " seconds");

        ThreadPool.executeAt(this, postTime, TimeUnit.SECONDS);
    }
}
