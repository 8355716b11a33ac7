package com.ironsource.aura.sdk.utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import java.util.List;
import java.util.Objects;

public class JobUtils {

    /**
     * Wrapper around {@link JobScheduler#cancel(int)} to cancel a specific job by its job ID.
     */
    public static void cancel(Context context, int jobId) {
        getJobScheduler(context).cancel(jobId);
    }

    /**
     * Get the system job scheduler, failing if it is unavailable.
     */
    public static JobScheduler getJobScheduler(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Objects.requireNonNull(jobScheduler);
        return jobScheduler;
    }

    /**
     * Determine whether a specific job is scheduled or not.
     */
    public static boolean isJobScheduled(Context context, int jobId) {
        List<JobInfo> jobs = getJobScheduler(context).getAllPendingJobs();
        for (JobInfo job : jobs) {
            if (job.getId() == jobId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wrapper around {@link JobScheduler#schedule(JobInfo)}.
     */
    public static int schedule(Context context, JobInfo jobInfo) {
        return getJobScheduler(context).schedule(jobInfo);
    }
}
