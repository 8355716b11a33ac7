/*
 * A JobService for Lollipop and later whose job, when run, only restarts the delivery job service.
 * If the system stops the job early, it asks for the job to be rescheduled.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.ironsource.aura.sdk.log.ALog;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ApkDeliveryTrackingJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        ALog.INSTANCE.d("Restarting delivery service...");
        ApkDeliveryJobService.start(this);
        // Returning false tells the scheduler that no work continues after this method returns.
        return false ;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        ALog.INSTANCE.d("Requesting job reschedule");
        // return true to reschedule this job
        return true ; }
}
