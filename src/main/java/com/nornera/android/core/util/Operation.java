/*
 * Base for work whose onStart runs on a ThreadPool thread, with a Handler on the main looper for
 * posting results back. start and stop only set flags and hand off; stop calls onStop on the
 * caller's thread and does not interrupt a running onStart.
 */
package com.nornera.android.core.util;

import android.os.Handler;
import android.os.Looper;

public abstract class Operation
{
    private Handler handler;
    private boolean started;
    private boolean stopped;

    protected Operation()
    {
        // The handler is bound to the main looper whichever thread constructs the operation, so
        // post always targets the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public abstract void onStart();

    protected void onStop()
    {

    }

    protected Handler getHandler()
    {
        return handler;
    }

    public boolean isStarted()
    {
        return started;
    }

    public boolean isStopped()
    {
        return stopped;
    }

    protected void post(Runnable runnable)
    {
        handler.post(runnable);
    }

    public final void start()
    {
        // Set before onStart is queued, so isStarted is true while the task still waits in the
        // pool; calling start again queues onStart again.
        started = true;
        ThreadPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                onStart();
            }
        });
    }

    public final void stop()
    {
        stopped = true;
        onStop();

    }
}
