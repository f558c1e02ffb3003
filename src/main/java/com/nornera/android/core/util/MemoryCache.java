/*
 * Process-wide in-memory LRU cache of Bitmaps keyed by string, measured in bytes against a budget
 * derived from the app's memory class. getInstance lazily creates one shared instance. get and put
 * record the last access time, and the first put also hands an idle-cleanup task to a background
 * MessageHandler. reset stops that handler, empties the cache and drops the instance so the next
 * getInstance builds a new one.
 */
package com.nornera.android.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;

import com.nornera.android.core.annotations.VisibleForTesting;
import com.nornera.android.core.log.Logger;

import androidx.collection.LruCache;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class MemoryCache
{
    private final static String logTag = Logger.makeTag(MemoryCache.class);
    private MessageHandler messageHandler;
    private LruCache<String, Bitmap> bitmapCache;
    /**
     * True while a cleanup task is pending, so put schedules at most one at a time.
     */
    private AtomicBoolean cleanupScheduled;
    /**
     * Elapsed-realtime milliseconds of the last get or put; null until the first access.
     */
    private Long lastAccessTime;
    private static AtomicReference<MemoryCache> instance = new AtomicReference<MemoryCache>();
    /**
     * Percentage of the app's memory class given to the cache, with the result capped at 10 MiB in
     * computeCacheSize.
     */
    private static int CACHE_SIZE_FACTOR = 7;

    private MemoryCache(Context context)
    {
        // A failure here is swallowed and leaves the later fields unset; get returns null when
        // bitmapCache is missing.
        try
        {
            bitmapCache = new MemoryBitmapCache(context);
            cleanupScheduled = new AtomicBoolean();
            messageHandler = new MessageHandler("InLocoMemoryCache");
        } catch (Throwable ignore) {
        }
    }

    @VisibleForTesting
    protected static void clear()
    {
        MemoryCache memoryCache = instance.get();
        if (memoryCache != null)
        {
            memoryCache.bitmapCache.evictAll();
        }
    }

    protected static MemoryCache getInstance(Context context)
    {
        MemoryCache memoryCache = instance.get();
        if (memoryCache == null)
        {
            // Concurrent first callers may each build an instance, but compareAndSet stores only
            // the first one and every caller then reads that same instance back.
            instance.compareAndSet(null, new MemoryCache(context));
            memoryCache = instance.get();
        }

        return memoryCache;
    }

    @VisibleForTesting
    public static void reset()
    {
        MemoryCache memoryCache = instance.get();
        if (memoryCache != null)
        {
            if (memoryCache.messageHandler != null)
            {
                Handler handler = memoryCache.messageHandler.getHandler();
                if (handler != null)
                    handler.removeCallbacks(null);

                // Quitting the handler thread keeps a pending cleanup task from running after
                // reset.
                memoryCache.messageHandler.stop();
            }

            // clear looks the cache up through instance, so it must run before instance is set to
            // null.
            clear();

            instance.set(null);
        }
    }

    protected Bitmap get(String key)
    {
        lastAccessTime = SystemClock.elapsedRealtime();
        return bitmapCache != null ? bitmapCache.get(key) : null;
    }

    protected Bitmap put(String key, Bitmap bitmap)
    {
        lastAccessTime = SystemClock.elapsedRealtime();
        // Only the put that flips the flag from false to true schedules cleanup; later puts just
        // refresh lastAccessTime.
        if (cleanupScheduled.compareAndSet(false, true))
        {
            scheduleCleanup();
        }

        return bitmapCache != null ? bitmapCache.put(key, bitmap) : null;
    }

    /**
     * Cleans up the cache after 2 minutes of inactivity.
     */
    private void scheduleCleanup()
    {
        messageHandler.postDelayed(new Runnable()
        {
            @SuppressWarnings("UnnecessaryBoxing")
            @Override
            public void run()
            {
                if (lastAccessTime != null)
                {
                    Long idleTime = SystemClock.elapsedRealtime() - lastAccessTime;
                    // The flag is true while this task is pending, so the swap succeeds only when
                    // idle time exceeds 120000 ms. For example, 150000 ms idle clears the cache
                    // and resets the flag so the next put schedules again, while 60000 ms idle
                    // fails the swap and re-posts the check.
                    if (cleanupScheduled.compareAndSet(idleTime > 2 * 60 * 1000, false))
                    {
                        clear();
                    } else
                    {
                        // Re-posts this same runnable, so one cleanup chain stays alive until an
                        // idle check clears the cache.
                        messageHandler.postDelayed(this, 4 * 60 * 1000, TimeUnit.MILLISECONDS);
                    }
                }
            }
        }, 4 * 60 * 1000, TimeUnit.MILLISECONDS);

        messageHandler.start();
    }

    static void setCacheSizeFactor(int cacheSizeFactor)
    {
        // Affects only caches built afterwards, because the size is read once, in the
        // MemoryBitmapCache constructor.
        CACHE_SIZE_FACTOR = cacheSizeFactor;
    }

    private static class MemoryBitmapCache extends LruCache<String, Bitmap>
    {
        MemoryBitmapCache(Context context)
        {
            super(computeCacheSize(context));
        }

        @Override
        protected int sizeOf(String key, Bitmap value)
        {
            // LruCache adds up sizeOf against its max size, so the budget counts bytes, not
            // entries.
            return byteCountOf(key, value);
        }

        /**
         * Finds the bitmap size in bytes
         *
         * @param key The key of the bitmap
         * @param value The bitmap to be stored
         *
         * @return The size in bytes of the bitmap
         */
        protected int byteCountOf(String key, Bitmap value)
        {
            return value.getByteCount();
        }

        private static int computeCacheSize(Context context)
        {
            // A 10 MiB default is used as is when no context is given, and is also the upper bound
            // below.
            int cacheSize = 10 * 1024 * 1024;
            if (context != null)
            {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Apps that declare largeHeap get the larger memory class, which can raise the
                // share but not beyond the cap.
                boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                int memoryClass = activityManager.getMemoryClass();
                if (largeHeap)
                {
                    memoryClass = activityManager.getLargeMemoryClass();
                }

                // The long literal keeps the product from overflowing int before the division.
                // With memory class 64 and factor 7, 1048576*64*7/100 = 4697620 bytes, under the
                // cap; with 256, the result of 18790481 is capped to 10485760.
                cacheSize = Math.min((int) (1024L * 1024 * memoryClass * CACHE_SIZE_FACTOR / 100.0), 10 * 1024 * 1024);
            }

            return cacheSize;
        }
    }

}
