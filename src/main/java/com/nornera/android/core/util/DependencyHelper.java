/*
 * Answers whether a class can be loaded by name. Each answer is kept in a concurrent map, so later
 * lookups of the same name skip Class.forName until reset clears the caches. Two threads that miss
 * the cache at the same moment may both run the lookup and store the same result.
 */
package com.nornera.android.core.util;

import com.nornera.android.core.annotations.VisibleForTesting;
import com.nornera.android.core.log.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * This class provides safe ways of determining if certain modules/dependencies
 * are present.
 */
public final class DependencyHelper
{

    @VisibleForTesting
    static ConcurrentHashMap<String, Boolean> availabilityCache = new ConcurrentHashMap<>();

    @VisibleForTesting
    static ConcurrentHashMap<Object, Boolean> objectCache = new ConcurrentHashMap<>();

    // @formatter:off
    private static final String logTag = Logger.makeTag(DependencyHelper.class);
    // @formatter:on

    public static boolean isClassAvailable(String completeClassName)
    {
        Boolean cachedResult;
        // Null, empty or all-whitespace names return false without touching the cache.
        if (completeClassName == null || completeClassName.trim().isEmpty())
        {
            cachedResult = false;
        }
        else if (availabilityCache.containsKey(completeClassName))
        {
            cachedResult = availabilityCache.get(completeClassName);
        }
        else
        {
            // Only ClassNotFoundException is caught; errors raised while linking or initializing
            // the class propagate, and nothing is cached for that name.
            try
            {
                Class.forName(completeClassName);
                cachedResult = true;
            }
            catch (ClassNotFoundException e)
            {
                cachedResult = false;
            }
            availabilityCache.put(completeClassName, cachedResult);
        }

        return cachedResult;
    }

    /**
     * After this, the next isClassAvailable call for any name runs Class.forName again.
     */
    public static void reset()
    {
        availabilityCache.clear();
        objectCache.clear();
    }
}
