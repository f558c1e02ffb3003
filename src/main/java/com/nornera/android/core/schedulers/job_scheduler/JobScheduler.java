/*
 * Keeps a persisted set of jobs and drives each one through AlarmHelper alarms, retrying with
 * linear or exponential backoff. One shared instance restores its jobs from shared preferences
 * when created and reschedules those at status 0 or overdue. onReceive looks the intent's action
 * up among the job keys, checks the job's conditions and calls the target class's static
 * onStartJob by reflection; success sets status 2, failure goes to recoverJob. A repeating
 * recovery alarm under alarm id 1 is kept while any job has status 2, and onReceiveRecovery reruns
 * the overdue pass.
 */
package com.nornera.android.core.schedulers.job_scheduler;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.nornera.android.core.CoreReceiver;
import com.nornera.android.core.annotations.AccessedByTests;
import com.nornera.android.core.annotations.VisibleForTesting;
import com.nornera.android.core.data.local.SharedPreferencesManager;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.schedulers.alarm.AlarmHelper;
import com.nornera.android.core.schedulers.alarm.AlarmInfo;
import com.nornera.android.core.util.TimeUtils;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class JobScheduler
{

    private static final String logTag = Logger.makeTag(JobScheduler.class);
    private static JobScheduler instance;
    @VisibleForTesting
    static final long recoveryInterval = TimeUnit.MINUTES.toMillis(10);
    private Context context;
    @AccessedByTests
    private JobConditionChecker constraintChecker;
    @AccessedByTests
    private Map<String, Job> jobs;

    @VisibleForTesting
    protected JobScheduler(Context context)
    {
        // Holds the application context, which lives as long as the process, rather than whatever
        // context the caller passed.
        this.context = context.getApplicationContext();
        this.constraintChecker = new JobConditionChecker();

        // restoreJobs must run first because it creates the map that rescheduleOverdueJobs walks.
        restoreJobs(loadJobIds());

        rescheduleOverdueJobs();
    }

    /**
     * A periodic job is kept with its retry count reset to 0 and status 1 saved; any other job is
     * cancelled. Afterwards the recovery alarm stays only while some job still has status 2.
     */
    private void recoverJob(int jobId)
    {
        final String jobAction = Job.actionFromId(jobId);
        if (jobs.containsKey(jobAction))
        {
            final Job job = jobs.get(jobAction);
            if (job != null)
            {
                // if it is a recurrent job, restart its latency timer
                if (job.isPeriodic())
                {
                    // we reset number of tries
                    job.mNumTries = 0;
                    setJobStatus(job, 1);
                }
                else
                {
                    cancelJob(job.getId());
                }

            }
        }

        if (hasRunningJob())
        {
            scheduleRecoveryAlarm();
        }
        else
        {
            disableRecoveryAlarm();
        }
    }

    /**
     * Removes the job's alarm, calls clear on it, drops its map entry and writes the remaining
     * keys back; an unknown id does nothing.
     */
    private void cancelJob(int jobId)
    {
        final String jobAction = Job.actionFromId(jobId);
        if (jobs.containsKey(jobAction))
        {
            final Job job = jobs.get(jobAction);
            if (job != null)
            {
                AlarmHelper.disableAlarm(context, jobId);
                job.clear(context);
                jobs.remove(jobAction);
                saveJobIds();
            }
        }
    }

    private void scheduleRecoveryAlarm()
    {
        // periodic alarm that lets jobs left in the running state be recovered
        final AlarmInfo.Builder infoBuilder = new AlarmInfo.Builder()
                .setAction("com.nornera.android.O4B3O4NJHA6745W3VSFO")
                .setReceiver(CoreReceiver.class)
                .setDescription("Recovery Alarm");
        final long recoveryLatency = recoveryInterval;

        // Both the first delay and the repeat period are recoveryInterval, so once set the alarm
        // fires every ten minutes.
        AlarmInfo info = infoBuilder
                .setLatency(recoveryLatency)
                .setInterval(recoveryLatency)
                .build();

        // if the alarm was already scheduled, then it resets it to the value
        // 1 is the recovery alarm code
        AlarmHelper.enableAlarm(context, 1, info);
    }

    public static void cancel(Context context, int jobId)
    {
        JobScheduler.getInstance(context).cancelJob(jobId);
    }

    /**
     * With an initial backoff of 1000 ms, tries 1 gives 1000 and tries 3 gives 3000; tries 0 gives
     * 0.
     */
    private long linearBackoff(Job job)
    {
        if (job.mNumTries >= 1)
        {
            return job.getInitialBackoff() * job.mNumTries;
        }
        return 0l;
    }


    private Set<String> loadJobIds()
    {
        // Reads the string set that saveJobIds writes under "key_set", falling back to a new empty
        // set when nothing is stored.
        return JobScheduler.getPreferences(context).getStringSet("key_set", new HashSet<String>());
    }

    private void clearPreferences()
    {
        JobScheduler.getPreferences(context).clear();
    }

    /**
     * Jobs at status 0 are always scheduled; others only when mNextAlarm is earlier than the
     * current wall-clock time. A job whose alarm cannot be set is cancelled and removed during the
     * loop, and each pass through scheduleJob raises the retry count, so repeated passes lengthen
     * the backoff.
     */
    private void rescheduleOverdueJobs()
    {
        for (String action : jobs.keySet())
        {
            Job job = jobs.get(action);

            if (job != null)
            {
                if (job.mStatus == 0)
                {
                    cancelIfNotScheduled(job);
                }
                else
                {
                    if (job.mNextAlarm < System.currentTimeMillis())
                    {
                        // overdue job, reschedule it
                        cancelIfNotScheduled(job);
                    }
                }
            }
        }
    }

    /**
     * Synchronized so only one instance, and so one load from preferences, is created; the context
     * of later calls is ignored.
     */
    public static synchronized JobScheduler getInstance(Context context)
    {
        if (JobScheduler.instance == null)
        {
            JobScheduler.instance = new JobScheduler(context);
        }
        return JobScheduler.instance;
    }

    private boolean hasRunningJob()
    {
        for (String action : jobs.keySet())
        {
            Job job = jobs.get(action);
            if (job != null && job.mStatus == 2)
            {
                return true;
            }
        }
        return false;
    }


    public static void onReceive(Context context, Intent intent)
    {
        JobScheduler.getInstance(context).onReceive(intent);
    }

    public static void onReceiveRecovery(Context context)
    {
        JobScheduler.getInstance(context).onReceiveRecovery();
    }

    /**
     * clearAll runs on the live instance before it is dropped, cancelling every job alarm and
     * wiping preferences; AlarmHelper is reset too so its alarm map also starts empty.
     */
    @VisibleForTesting
    public static void reset(Context context)
    {
        if (JobScheduler.instance != null)
        {
            JobScheduler.clearAll(context);
            instance.jobs = null;
        }
        AlarmHelper.reset();
        JobScheduler.instance = null;
    }

    /**
     * A null intent, or an action matching no job key, is ignored.
     */
    @VisibleForTesting
    public void onReceive(Intent intent)
    {
        if (intent != null)
        {
            // retrieve action
            final String action = intent.getAction();
            final String jobsAction = action;
            // check if we know about this action
            if (jobs.containsKey(jobsAction))
            {
                Job job = jobs.get(jobsAction);
                if (job != null)
                {
                    // When conditions are not met, cancelIfNotScheduled retries with the next
                    // backoff delay or drops the job if no alarm can be set.
                    if (constraintChecker.areConditionsMet(context, job))
                    {
                        // we schedule a recovery after each job
                        scheduleRecoveryAlarm();
                        // invoke callback method on scheduled component
                        if (invokeStartJob(job.getTargetClass(), job))
                        {
                            // Only periodic jobs get a new mNextAlarm, one interval past now; a
                            // one-shot job keeps the value scheduleJob gave it.
                            if (job.isPeriodic())
                            {
                              job.mNextAlarm = TimeUtils.convertElapsedIntervalToDate(
                                  SystemClock.elapsedRealtime() + job.getInterval());
                            }
                            setJobStatus(job, 2);

                        }
                        else
                        {
                            // Reached when onStartJob returned false or could not be called.
                            recoverJob(job.getId());
                        }
                    }
                    else
                    {
                        cancelIfNotScheduled(job);
                    }
                }
            }
        }
    }

    @VisibleForTesting
    public void onReceiveRecovery()
    {
        rescheduleOverdueJobs();
    }

    private void saveJobIds()
    {
        Set<String> jobIds = jobs.keySet();
        // Saves the map's keys, which are action strings; restoreJobs turns each back into an id
        // through Job.idFromAction.
        JobScheduler.getPreferences(context).put("key_set", jobIds).commit();
    }

    private void disableRecoveryAlarm()
    {
        AlarmHelper.disableAlarm(context, 1);
    }

    private void cancelIfNotScheduled(Job job)
    {
        final boolean jobIsSchedule = scheduleJob(job);
        // if not scheduled, cancel this job
        if (!jobIsSchedule)
        {
            cancelJob(job.getId());
        }
    }

    /**
     * Doubles per retry: with an initial backoff of 1000 ms, tries 1, 2 and 3 give 1000, 2000 and
     * 4000; tries 0 gives 0.
     */
    private long exponentialBackoff(Job job)
    {
        if (job.mNumTries >= 1)
        {
            return (long) (job.getInitialBackoff() * Math.pow(2, (job.mNumTries - 1)));
        }
        else
        {
            return 0l;
        }
    }

    static void clearAll(Context context)
    {
        JobScheduler.getInstance(context).clearAllJobs();
    }

    /**
     * All of this scheduler's data lives in one preferences entry named after this class.
     */
    private static SharedPreferencesManager.Entry getPreferences(Context context)
    {
        SharedPreferencesManager manager = SharedPreferencesManager.getInstance(context);
        return manager.getEntry(JobScheduler.class.getName());
    }

    /**
     * Cancels each job's alarm and calls clear on it, then the recovery alarm, before emptying
     * both the map and the preferences entry.
     */
    private void clearAllJobs()
    {
        for (String action : jobs.keySet())
        {
            Job job = jobs.get(action);
            if (job != null)
            {
                AlarmHelper.disableAlarm(context, job.getId());
                job.clear(context);
            }
        }
        disableRecoveryAlarm();
        jobs.clear();
        clearPreferences();
    }

    /**
     * getDeclaredMethod finds only a method declared on targetClass itself taking a Job, and
     * invoking it with a null target requires it to be static. Any throwable, including a missing
     * method or a null return failing to unbox, yields false.
     */
    private boolean invokeStartJob(Class<?> targetClass, Job job)
    {
        boolean invocationResult = false;
        try
        {
            // get onStartJob method
            Method methodOnStartJob = targetClass.getDeclaredMethod("onStartJob", Job.class);

            // make sure it can be invoked
            methodOnStartJob.setAccessible(true);

            // invoke method
            invocationResult = (Boolean) methodOnStartJob.invoke(null, job);
        }
        catch (Throwable t)
        {
            invocationResult = false;
        }
        return invocationResult;
    }

    /**
     * Every status change is written through job.save right away.
     */
    private void setJobStatus(Job job, int status)
    {
        job.mStatus = status;
        job.save(context);
    }

    /**
     * The retry count rises before the delay is computed, so the first scheduling has tries 1 and
     * waits the initial backoff under either policy. Example: exponential with initial 1000 and
     * max 5000 at tries 4 gives 8000, capped to 5000; a max of 0 or less means no cap.
     */
    @VisibleForTesting
    boolean scheduleJob(Job job)
    {
        job.mNumTries++;

        long latency = 0;

        // policy 0 is linear backoff, anything else is exponential
        if (job.getBackoffPolicy() == 0)
        {
            latency = linearBackoff(job);
        }
        else
        {
            latency = exponentialBackoff(job);
        }

        // latency capped by a maximum latency, if needed
        if (job.getMaxBackoff() > 0 && latency > job.getMaxBackoff())
        {
            latency = job.getMaxBackoff();
        }

        // False means AlarmHelper did not schedule, as for a negative delay; the job's status and
        // mNextAlarm are then left as they were.
        if (scheduleAlarm(job, latency))
        {
            // compute next alarm based on the latency

          job.mNextAlarm = TimeUtils.convertElapsedIntervalToDate(SystemClock.elapsedRealtime() + latency);
          setJobStatus(job, 1);
            return true;
        }
        else
        {
            return false;
        }
    }

    private boolean scheduleAlarm(Job job, long latency)
    {
        AlarmInfo.Builder infoBuilder = new AlarmInfo.Builder()
                .setAction("com.nornera.android.9YYWSTGWKXE6QF8UUAYJ")
                .setDescription(job.getDescription())
                .setReceiver(CoreReceiver.class)
                .setLatency(latency);

        if (job.isPeriodic())
        {
            infoBuilder.setInterval(job.getInterval());
        }

        // The job id doubles as the alarm id, so rescheduling a job replaces its previous alarm.
        return AlarmHelper.enableAlarm(context, job.getId(), infoBuilder.build());
    }

    /**
     * Replaces any existing map; each stored key becomes a Job built from the id that
     * Job.idFromAction derives from it.
     */
    private void restoreJobs(Set<String> jobIds)
    {
        jobs = new ConcurrentHashMap<String, Job>();
        for (String jobId : jobIds)
        {
            Job job = new Job(context, Job.idFromAction(jobId));
            jobs.put(jobId, job);
        }
    }

}
