package com.nornera.android.core.util;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class can be used for conducting thread/time synchronization
 * operations.<br/>
 * The purpose of the time limitation is to make sure that a certain thread is
 * not executed again until a minimum threshold has passed. The minimum
 * threshold is usually used in frequent events, so certain threads wont
 * hibernate our application.
 */
public final class IntervalSynchronizer
{

    private long lastUnlockTime;
    private long intervalMillis;
    private AtomicBoolean locked;

    public IntervalSynchronizer(long intervalMillis)
    {
        this.intervalMillis = intervalMillis;
        this.locked = new AtomicBoolean(false);
    }

    /**
     * Resets this synchronization manager, allowing any locks to be reacquired,
     * and clearing the time of the last unlock.
     */
    public void reset()
    {
        this.locked.set(false);
        this.lastUnlockTime = 0;
    }

    /**
     * Tries to lock the object.
     *
     * @return true if the object have been locked, or false if it could not be locked. If the
     * method returns true then the lock has been acquired otherwise it means
     * that the critical event is been executed by another thread, or the
     * interval has not expired.
     */
    public boolean tryLock()
    {
        if (locked.compareAndSet(false, true))
        {
            long current = System.currentTimeMillis();
            if (current - lastUnlockTime > intervalMillis)
            {
                return true;
            }
            else
            {
                locked.set(false);
                return false;
            }
        }

        return false;
    }

    /**
     * Unlocks this object so it can be reacquired. This method will also reset
     * the time interval counter to the actual time of the method call.
     */
    public void unlock()
    {
        locked.set(false);
        lastUnlockTime = System.currentTimeMillis();
    }

}
