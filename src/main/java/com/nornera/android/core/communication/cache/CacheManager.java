package com.nornera.android.core.communication.cache;

import android.content.Context;
import android.util.Log;

import com.nornera.android.core.Environment;
import com.nornera.android.core.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * This class is the main gateway for reading and writing cache files, backed by an internal file system cache.
 */
public final class CacheManager {

    private static final String logTag = Logger.makeTag(CacheManager.class);

    /**
     * One per process; reset() drops it so the next getInstance call creates a fresh one.
     */
    private static CacheManager instance = null;
    private final FileCache storage;
    private boolean released;

    private CacheManager(File cacheDir) {
        storage = new FileCache(cacheDir, "<ubee name=\"", "\"><\\ubee>");
    }

    /**
     * Gets the instance of the {@link CacheManager}.
     *
     * @param context the context
     *
     * @return the instance
     */
    public static CacheManager getInstance(Context context) {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both passed the first check from each creating one. The context is only
        // used on first creation and is ignored after that.
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context.getCacheDir());
                }
            }
        }
        return instance;
    }

    /**
     * Marks this manager as invalid, preventing calls to the internal FileCache writing/reading.
     */
    public static void reset() {
        synchronized (CacheManager.class) {
            if (instance != null) {
                // Marks the old instance released before dropping it. Callers still holding it
                // then get no-ops from clear(key) and put, and null from get, instead of touching
                // storage.
                instance.released = true;
                instance = null;
            }
        }
    }

    /**
     * Waits for all the cache writing threads to be finished
     * @param applicationContext context
     *
     * @throws InterruptedException thrown if something goes wrong
     */
    public static void waitForCacheThreads(Context applicationContext) throws InterruptedException {
        // Goes through getInstance, so after reset() this waits on a new instance's storage, not
        // the released one's.
        getInstance(applicationContext).storage.waitForThreads();
    }

    /**
     * Removes a key that is cached.
     *
     * @param key the key ID to be used.
     */
    public void clear(String key) {
        if (released) return;
        storage.remove(key);
    }

    /**
     * Returns an array of bytes that is stored in the cache with the key.
     *
     * @param key the key to identify the data.
     *
     * @return the byte[]
     */
    public byte[] get(String key) {
        if (released) return null;
        try {
            return storage.read(key);
        } catch (IOException e) {
            // A failed read is reported as a cache miss. The key is logged only in communication
            // debug mode.
            if(Environment.isCommunicationDebug()) Log.w(logTag, "Reading the key '" + key + "' from the cache has failed", e);
            return null;
        }
    }

    /**
     * Check if a key is cached.
     *
     * @param key the key to identify the data.
     *
     * @return true if cached
     */
    public boolean isCached(String key) {
        // Implemented as a full read, so an entry that exists but fails to read counts as not
        // cached.
        return !released && get(key) != null;
    }

    /**
     * Saves a array of bytes to the cache memory with a specific key.
     *
     * @param key  the key to identify the data.
     * @param data the data to save.
     */
    public void put(String key, byte[] data) {
        if (released) return;
        try {
            storage.write(key, data);
        } catch (IOException e) {
            if(Environment.isCommunicationDebug()) Log.w(logTag, "Writing the key '" + key + "' from the cache has failed", e);
        }
    }

    /**
     * Sets the size limit of the cache.
     *
     * @param sizeInBytes size in bytes of the cache.
     */
    public void setSizeLimit(long sizeInBytes) {
        storage.setSizeLimit(sizeInBytes);
    }

    /**
     * Clears all the cache.
     */
    public synchronized void clear() {
        storage.clear();
    }

}
