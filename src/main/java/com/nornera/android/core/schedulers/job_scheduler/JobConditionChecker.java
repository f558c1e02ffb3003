package com.nornera.android.core.schedulers.job_scheduler;

import android.content.Context;

/**
 * Tells whether a job can run now: its target class must be there to be started.
 */
class JobConditionChecker
{

    boolean areConditionsMet(Context context, Job job)
    {
        return job.getTargetClass() != null;
    }
}
