package com.nornera.android.core.schedulers.job_scheduler;

import android.content.Context;

import com.nornera.android.core.data.local.SharedPreferencesManager;

/**
 * A job that JobScheduler runs through an alarm: the class whose static onStartJob(Job) it calls,
 * its period and back-off, and the state the scheduler keeps of it. A job is kept in the shared
 * preferences under its action, so the scheduler can restore it by id.
 */
public class Job
{

    private static final String ACTION_PREFIX = "com.nornera.android.job.";

    private final int id;
    private String targetClassName;
    private String description;
    private long interval;
    private long initialBackoff;
    private long maxBackoff;
    private int backoffPolicy;

    int mNumTries;
    int mStatus;
    long mNextAlarm;

    Job(Context context, int id)
    {
        this.id = id;
        SharedPreferencesManager.Entry entry = getEntry(context);
        targetClassName = entry.getString("target", null);
        description = entry.getString("description", null);
        interval = entry.getLong("interval", 0L);
        initialBackoff = entry.getLong("initial_backoff", 0L);
        maxBackoff = entry.getLong("max_backoff", 0L);
        backoffPolicy = entry.getInt("backoff_policy", 0);
        mNumTries = entry.getInt("num_tries", 0);
        mStatus = entry.getInt("status", 0);
        mNextAlarm = entry.getLong("next_alarm", 0L);
    }

    static String actionFromId(int id)
    {
        return ACTION_PREFIX + id;
    }

    static int idFromAction(String action)
    {
        return Integer.parseInt(action.substring(ACTION_PREFIX.length()));
    }

    private SharedPreferencesManager.Entry getEntry(Context context)
    {
        return SharedPreferencesManager.getInstance(context).getEntry(actionFromId(id));
    }

    void save(Context context)
    {
        SharedPreferencesManager.Entry entry = getEntry(context);
        if (targetClassName != null)
        {
            entry.put("target", targetClassName);
        }
        if (description != null)
        {
            entry.put("description", description);
        }
        entry.put("interval", interval)
             .put("initial_backoff", initialBackoff)
             .put("max_backoff", maxBackoff)
             .put("backoff_policy", backoffPolicy)
             .put("num_tries", mNumTries)
             .put("status", mStatus)
             .put("next_alarm", mNextAlarm)
             .commit();
    }

    void clear(Context context)
    {
        getEntry(context).clear();
    }

    public int getId()
    {
        return id;
    }

    public Class<?> getTargetClass()
    {
        try
        {
            return targetClassName == null ? null : Class.forName(targetClassName);
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }

    public String getDescription()
    {
        return description;
    }

    public boolean isPeriodic()
    {
        return interval > 0;
    }

    public long getInterval()
    {
        return interval;
    }

    public long getInitialBackoff()
    {
        return initialBackoff;
    }

    public long getMaxBackoff()
    {
        return maxBackoff;
    }

    /** 0: linear back-off; any other value: exponential. */
    public int getBackoffPolicy()
    {
        return backoffPolicy;
    }
}
