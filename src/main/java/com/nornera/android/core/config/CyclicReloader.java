/*
 * Runs a reload task repeatedly on the shared thread pool and stores each run's elapsed-realtime
 * timestamp in shared preferences under a per-key name. This lets the first delay after a restart
 * count time already passed. Each run saves the timestamp before notifying the listener, and
 * errors go to the listener's onError. Scheduling begins only when start is called; changeInterval
 * reschedules and finish cancels.
 */
package com.nornera.android.core.config;

import android.content.Context;
import android.os.SystemClock;

import com.nornera.android.core.data.local.SharedPreferencesManager;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.ThreadPool;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;

public class CyclicReloader implements Reloader
{
  private static final String tag = Logger.makeTag(CyclicReloader.class);

  private final ReloaderListener listener;

  private final String key;

  private final Context context;

  private long lastUpdateTime;

  private final Runnable reloadTask;

  private ScheduledFuture<?> scheduledTask;

  private long interval;

  public CyclicReloader(Context context, long interval, String key, ReloaderListener listener)
  {
    this.context = context;
    this.key = key;
    this.listener = listener;
    // Reads 0 when no run has been recorded for this key, which start treats as a full interval
    // elapsed.
    this.lastUpdateTime = getPreferenceEntry().getLong(getTimestampKey(), 0);
    this.interval = interval;
    this.reloadTask = new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          lastUpdateTime = SystemClock.elapsedRealtime();
          getPreferenceEntry().put(getTimestampKey(), lastUpdateTime).commit();
          if (CyclicReloader.this.listener != null)
          {
            CyclicReloader.this.listener.onTimeToReload();
          }
        }
        catch (Throwable e)
        {
          CyclicReloader.this.listener.onError(e);
        }
      }
    };
  }

  @Override
  public void changeInterval(long interval)
  {
    if (this.interval != interval)
    {
      this.interval = interval;
      if (scheduledTask != null)
      {
        // A running reload may finish; only future runs are dropped before rescheduling.
        scheduledTask.cancel(false);
      }
      start();
    }
  }

  @Override
  public void finish()
  {
    if (scheduledTask != null)
    {
      scheduledTask.cancel(true);
    }
  }

  @Override
  public void start()
  {
    final long currentTimestamp = SystemClock.elapsedRealtime();
    final long timeDifference = currentTimestamp - lastUpdateTime;
    // Due to device reboot timestamps can reset
    long elapsed = (timeDifference < 0 || lastUpdateTime == 0) ? interval : timeDifference;
    try
    {
      // Example: interval 60000, last run 20000 ago gives a first delay of 40000. An overdue or
      // first run gets max(1, 0 or negative), so 1.
      scheduledTask = ThreadPool.executeAtFixedRate(reloadTask, Math.max(1, interval - elapsed), interval);
    }
    catch (RejectedExecutionException e)
    {
      if(listener != null)
        listener.onError(e);
    }
  }

  private SharedPreferencesManager.Entry getPreferenceEntry()
  {
    // Every reloader shares this entry; getTimestampKey keeps their timestamps apart.
    return SharedPreferencesManager.getInstance(context).getEntry("com.nornera.android.core.config.CyclicReloader");
  }

  private String getTimestampKey()
  {
    return key + "LAST_UPDATE_TIMESTAMP";
  }
}
