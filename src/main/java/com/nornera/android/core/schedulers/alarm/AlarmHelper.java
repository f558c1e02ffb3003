/*
 * Schedules and cancels broadcast alarms keyed by an integer id, through one shared instance whose
 * map holds the AlarmInfo last enabled for each id. enableAlarm records the info first and then
 * builds the PendingIntent from it, so the map entry must exist before any intent can be made;
 * disableAlarm cancels the alarm and then drops the entry. Every intent targets the receiver and
 * action of the stored info, is limited to this app's package, and uses the alarm id as its
 * request code.
 */
package com.nornera.android.core.schedulers.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.nornera.android.core.AppContext;
import com.nornera.android.core.annotations.VisibleForTesting;
import com.nornera.android.core.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Helper to manage alarm jobs.
 */
public class AlarmHelper
{

    public static final int ALARM_CODE_GEOFENCE_TRANSITION = 0;

    private static AlarmHelper instance;
    private static final String logTag = Logger.makeTag(AlarmHelper.class);
    /**
     * Latest AlarmInfo per alarm id; createAlarmIntent reads it, so an id with no entry yields no
     * intent at all.
     */
    private Map<Integer, AlarmInfo> alarms;

    private AlarmHelper(Context context)
    {
        AppContext.set(context);
        alarms = new ConcurrentHashMap<Integer, AlarmInfo>();
    }

    private static PendingIntent getAlarmIntent(Context context, int alarmId)
    {
        return AlarmHelper.getInstance(context).getAlarmIntent(alarmId);
    }

    /**
     * True only when the map has info for the id and the system still holds a matching
     * PendingIntent; with FLAG_NO_CREATE the lookup returns null otherwise.
     */
    private boolean hasAlarm(int alarmId)
    {
        // look up the existing intent without creating a new one
        PendingIntent existingIntent = createAlarmIntent(alarmId, PendingIntent.FLAG_NO_CREATE);
        return existingIntent != null;
    }

    public static void disableAlarm(Context context, int alarmId)
    {
        AlarmHelper.getInstance(context).disableAlarm(alarmId);
    }

    public static boolean enableAlarm(Context context, int alarmId, AlarmInfo alarmInfo)
    {
        return AlarmHelper.getInstance(context).enableAlarm(alarmId, alarmInfo);
    }

    /**
     * The context is stored only when the instance is first created; later calls ignore their
     * argument.
     */
    public synchronized static AlarmHelper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AlarmHelper(context);
        }
        return instance;
    }

    /**
     * The next getInstance call builds a new instance with an empty map, so alarms enabled before
     * this are no longer known to hasAlarm or disableAlarm.
     */
    @VisibleForTesting
    public static void reset()
    {
        instance = null;
    }

    private PendingIntent getAlarmIntent(int alarmId)
    {
        return createAlarmIntent(alarmId, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @VisibleForTesting
    public void disableAlarm(int alarmId)
    {
        if (hasAlarm(alarmId))
        {
            // retrieve scheduled alarm
            PendingIntent alarmIntent = getAlarmIntent(AppContext.get(), alarmId);

            // cancel
            AlarmManager alarmMgr = (AlarmManager) AppContext.get().getSystemService(Context.ALARM_SERVICE);
            alarmMgr.cancel(alarmIntent);
            alarmIntent.cancel();

            // Removed last because getAlarmIntent above needs this entry to rebuild the same
            // PendingIntent.
            alarms.remove(alarmId);
        }
    }

    /**
     * Reusing an id with the same receiver and action yields the same PendingIntent, so
     * AlarmManager replaces the earlier alarm instead of adding a second one.
     */
    @VisibleForTesting
    public boolean enableAlarm(int alarmId, AlarmInfo alarmInfo)
    {
        // create or update alarm

        alarms.put(alarmId, alarmInfo);

        long now = SystemClock.elapsedRealtime();
        // Times are on the elapsed-realtime clock: with now 1000 and latency 600000 the trigger is
        // 601000. The check below fails only for a negative latency, or one large enough to
        // overflow the sum.
        long triggerAtElapsedTime = alarmInfo.getLatency() + now;

        // if next trigger was scheduled to a future moment
        if (triggerAtElapsedTime >= now)
        {
            // get system service
            AlarmManager alarmMgr = (AlarmManager) AppContext.get().getSystemService(Context.ALARM_SERVICE);

            // schedule
            if (alarmInfo.isRepeating())
            {
                // Repeats every getInterval() milliseconds after the first trigger; this branch is
                // taken only when the interval is positive.
                alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtElapsedTime,
                        alarmInfo.getInterval(), getAlarmIntent(alarmId));
            }
            else
            {
                alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtElapsedTime, getAlarmIntent(alarmId));
            }

            onAlarmScheduled(triggerAtElapsedTime, alarmInfo);

            return true;
        }
        else
        {
            // Cancels any alarm left under this id; the info stored above is removed only if the
            // system still holds the intent.
            disableAlarm(alarmId);
            return false;
        }
    }

    private void onAlarmScheduled(long triggerAtElapsedTime, AlarmInfo alarmInfo)
    {
    }

    /**
     * Returns null when no info is stored for the id; the flag decides whether an existing
     * PendingIntent is only looked up or created and updated.
     */
    private PendingIntent createAlarmIntent(int alarmId, int flag)
    {
        AlarmInfo alarmInfo = alarms.get(alarmId);
        PendingIntent result = null;

        if (alarmInfo != null)
        {
          Intent intent = new Intent(AppContext.get(), alarmInfo.getReceiver());
          intent.setAction(alarmInfo.getAction());

          // the following statement tells the OS to explicitly find our package when
          // trying to handle the intent.
          // (so that we don't say "show chooser dialog because multiple matching handlers" could happen
          // when testing)
          intent.setPackage(AppContext.get().getPackageName());

          result = PendingIntent.getBroadcast(AppContext.get(), alarmId, intent, flag);
        }

        return result;
    }

}
