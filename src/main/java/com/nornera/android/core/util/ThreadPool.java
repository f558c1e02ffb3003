/*
 * Runs work on two shared thread pools, a single-thread scheduler and the Android main looper, all
 * created once by the static initializer. General tasks go to an elastic main pool, and image work
 * goes to a small bounded pool whose overflow is queued rather than refused. The pool-selecting
 * methods and waitForThreadsToFinish all lock ThreadPool.class, so a task is never handed to a
 * pool pair that is halfway through being replaced.
 */
package com.nornera.android.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPool
{

    /**
     * Used by the image pool once all six threads are busy and the throttled queue refuses a task.
     * The task is then put on the queue through put, which bypasses the overridden offer. If the
     * caller is interrupted while waiting, the task is not queued and the interrupt flag is
     * restored.
     */
    private static class RequeueRejectionHandler implements RejectedExecutionHandler
    {

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor)
        {
            try
            {
                threadPoolExecutor.getQueue().put(runnable);
            } catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * With two core threads busy, ThreadPoolExecutor offers the task to the queue and adds threads
     * up to six only when the offer fails. Accepting only while size() is at most one means zero
     * or one waiting task accepts and two refuse, so extra threads start early.
     */
    private static class ThrottledQueue<T> extends LinkedBlockingQueue<T>
    {

        /**
         * Largest queue size at which offers are still accepted
         */
        private static final int MAX_QUEUE_SIZE = 1;

        @Override
        public boolean offer(T runnable)
        {
            return size() <= MAX_QUEUE_SIZE && super.offer(runnable);
        }

    }

    private static ThreadPoolExecutor mainPool;

    private static ThreadPoolExecutor imagePool;

    private static ScheduledExecutorService scheduler;

    private static Handler mainHandler;

    private static String threadNamePrefix = "SdkCore";

    static
    {
        initialize();
    }

    private ThreadPool()
    {
    }

    private static void createPools()
    {
        // No core threads and a SynchronousQueue, so each task goes straight to an idle thread or
        // a new one, and idle threads exit after 60 seconds.
        mainPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new NamedThreadFactory(threadNamePrefix + "_MainPool"));

        imagePool = new ThreadPoolExecutor(2, 6, 60L, TimeUnit.SECONDS,
                new ThrottledQueue<Runnable>(), new NamedThreadFactory(threadNamePrefix
                + "_ImageLoader"), new RequeueRejectionHandler());


    }

    private static void initialize()
    {
        createPools();
        // One thread runs every delayed and periodic task, so a slow task holds up the ones behind
        // it.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each call builds a new executor that the caller owns. With its unbounded queue, tasks wait
     * while its one core thread is busy.
     */
    public static ThreadPoolExecutor cacheExecutor()
    {
        return new ThreadPoolExecutor(1, 5, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(threadNamePrefix
                + "_Cache"));
    }

    public static synchronized void execute(Runnable runnable, boolean isImagePool)
    {
        if (isImagePool)
        {
            imagePool.execute(runnable);
        } else
        {
            mainPool.execute(runnable);
        }
    }

    public static ScheduledFuture<?> executeAt(Runnable runnable, long delay,
                                               TimeUnit unit)
    {
        return scheduler.schedule(runnable, delay, unit);
    }

    public static ScheduledFuture<?> executeAtFixedRate(Runnable runnable,
                                                        long delay, long period)
    {
        return scheduler.scheduleAtFixedRate(runnable, delay, period, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs inline when already off the main thread; only calls made on the main thread move to the
     * main pool.
     */
    public static void executeInBackground(Runnable runnable)
    {
        if (Validator.isMainThread())
        {
            ThreadPool.execute(runnable);
        } else
        {
            runnable.run();
        }
    }

    public static void executeInMain(Runnable runnable)
    {
        if (!Validator.isMainThread())
            executeInMainAt(runnable, 0, TimeUnit.MILLISECONDS);
        else
            runnable.run();
    }

    public static void executeInMainAt(Runnable runnable, long delay, TimeUnit unit)
    {
        if (unit != TimeUnit.MILLISECONDS)
        {
            delay = unit.toMillis(delay);
        }
        // A delay of zero or less is posted to the end of the main queue rather than run inline.
        if (delay > 0)
        {
            mainHandler.postDelayed(runnable, delay);
        } else
        {
            mainHandler.post(runnable);
        }
    }

    public static void postOnMain(Runnable runnable)
    {
        executeInMainAt(runnable, 0, TimeUnit.MILLISECONDS);
    }

    public static <T> Future<T> submit(Callable<T> runnable)
    {
        return submit(runnable, false);
    }

    public static void waitForThreadsToFinish() throws InterruptedException
    {
        // shutdownNow interrupts running tasks. Fresh pools replace the old ones first, and each
        // old pool then gets up to one second. The scheduler and the main handler are left as they are.
        ThreadPoolExecutor oldMain;
        ThreadPoolExecutor oldImage;
        synchronized (ThreadPool.class)
        {
            oldMain = mainPool;
            oldImage = imagePool;
            // Submissions made after this swap go to the new pools, while the old pools are shut
            // down outside the lock.
            createPools();
        }
        oldMain.shutdownNow();
        oldMain.awaitTermination(1000, TimeUnit.MILLISECONDS);
        oldImage.shutdownNow();
        oldImage.awaitTermination(1000, TimeUnit.MILLISECONDS);
    }

    public static ScheduledFuture<?> executeAt(Runnable runnable, long delayMillis)
    {
        return executeAt(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static synchronized <T> Future<T> submit(Callable<T> runnable, boolean isImagePool)
    {
        if (isImagePool)
        {
            return imagePool.submit(runnable);
        } else
        {
            return mainPool.submit(runnable);
        }
    }

    public static synchronized void execute(Runnable runnable)
    {
        // Uses submit, so an exception from the task is kept in the discarded Future rather than
        // reaching the thread's uncaught exception handler.
        mainPool.submit(runnable);
    }

    public static synchronized void execute(final Runnable runnable, final Thread.UncaughtExceptionHandler handler)
    {
        mainPool.submit(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    runnable.run();
                } catch (Throwable t)
                {
                    handler.uncaughtException(Thread.currentThread(), t);
                }

            }
        });
    }
}
