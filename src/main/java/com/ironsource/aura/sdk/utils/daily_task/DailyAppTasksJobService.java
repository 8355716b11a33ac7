/*
 * Schedules and runs a recurring background job that reports activity analytics, refreshes
 * configuration and then runs registered background tasks. schedule builds a persisted one-shot
 * job that needs a network connection and a 12 hour delay, and carries the self-update flag in its
 * extras. When the job starts, onStartJob may add a self-update task, then runs the config refresh
 * task on its own before the tasks from the shared static store. Each path that finishes the job
 * calls jobFinished and then schedules the next run with the same extras, so the delay repeats.
 */
package com.ironsource.aura.sdk.utils.daily_task;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.ironsource.aura.sdk.analytics.AnalyticsReportManager;
import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApi;
import com.ironsource.aura.sdk.feature.selfupdate.apis.AppSelfUpdateApiImpl;
import com.ironsource.aura.sdk.feature.selfupdate.apis.SelfUpdateStatus;
import com.ironsource.aura.sdk.feature.selfupdate.daily.SelfUpdateDailyTask;
import com.ironsource.aura.sdk.feature.settings.SettingsApi;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.JobUtils;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The main JobService to schedule the daily app tasks.
 */
public class DailyAppTasksJobService extends JobService {

    /**
     * Extras key for the self-update flag, stored as the string form of a boolean because schedule
     * writes it with putString.
     */
    public static final String EXTRA_SELF_UPDATE_ENABLED = "com.ironsource.aura.EXTRA_SELF_UPDATE_ENABLED";

    public static final int JOB_ID = -746872295;
    /**
     * Used as the minimum latency of a one-shot job, not as a periodic interval, so the job
     * repeats only because the finish paths call schedule again.
     */
    private static final long INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(12);

    /**
     * Static, so tasks added through addBackgroundTask from anywhere are shared by every service
     * instance and survive onDestroy.
     */
    private static final DailyTaskBackgroundTasksStore BACKGROUND_TASKS = new DailyTaskBackgroundTasksStore();

    /**
     * Holds the executor across the config refresh and the later background tasks, so the second
     * stage can add the first stage's handled count to its totals.
     */
    private DailyTaskBackgroundExecutor executor;

    public static void addBackgroundTask(DailyTaskBackgroundExecutor.Task task) {
        BACKGROUND_TASKS.addBackgroundTask(task);
    }

    public static void schedule(@NonNull Context context, boolean isSelfUpdateEnabled) {

        PersistableBundle extras = new PersistableBundle();
        // onStartJob reads this back with Boolean.parseBoolean, which returns false for a missing
        // or non-"true" value, so absent extras mean self-update is off.
        extras.putString(EXTRA_SELF_UPDATE_ENABLED, String.valueOf(isSelfUpdateEnabled));

        schedule(context, extras);
    }

    public static void schedule(@NonNull Context context, PersistableBundle bundle) {
        ALog.INSTANCE.i(
            "Scheduling Daily tasks job to run in " + TimeUnit.MILLISECONDS
                .toHours(INTERVAL_MILLIS) + " hours with valid internet connection");
        JobUtils.schedule(context,
            new JobInfo.Builder(JOB_ID, new ComponentName(context, DailyAppTasksJobService.class))
                .setPersisted(true)
                .setExtras(bundle)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(INTERVAL_MILLIS)
                .build()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the executor when the service is destroyed, so a later instance starts without
        // handled-task counts from this one.
        executor = null;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        ALog logger = ALog.INSTANCE;
        logger.i("daily tasks job started");
        final Aura aura = Aura.getInstance();
        if (aura == null) {
            logger.e("Aura instance was not found");
            // Returning false tells the scheduler no work is pending, and this path does not call
            // schedule, so no next run is queued here.
            return false;
        }

        final AnalyticsReportManager reportManager = aura.getReportManager();
        reportManager.reportTechnicalEvent("daily tasks job started", null, null);

        reportManager.reportEventUser("active", "daily task");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The standby bucket is only read on API P and above.
            reportManager.reportUserCustomDimension(30,
                    String.valueOf(Utils.getStandbyBucket(this)));
        }

        boolean isSelfUpdateEnabled = Boolean.parseBoolean(params.getExtras().getString(EXTRA_SELF_UPDATE_ENABLED));

        if (isSelfUpdateEnabled) {
            // The task goes into the shared store before getEligibleBackgroundTasks is called
            // later in this run, so it can be among the tasks executed.
            addBackgroundTask(new SelfUpdateDailyTask(aura.getAppSelfUpdateApi(), aura.getSettingsApi()));
        } else {
            ALog.INSTANCE.i("Self Update: Sdk's self update is not enabled at this product.");
        }

        final ConfigRefreshDailyTask configRefreshDailyTask = new ConfigRefreshDailyTask(aura.getSettingsApi());

        // Config refresh runs first and alone; the background tasks only start from its
        // onAllTasksHandled callback, or directly when it is not eligible.
        if (configRefreshDailyTask.shouldRun()) {
            final AppSelfUpdateApi appSelfUpdateApi = aura.getAppSelfUpdateApi();
            // The status update is only possible on the concrete implementation, so other
            // implementations skip it.
            if (appSelfUpdateApi instanceof AppSelfUpdateApiImpl) {
                ((AppSelfUpdateApiImpl) appSelfUpdateApi).updateStatus(SelfUpdateStatus.CHECKING_FOR_AVAILABLE_UPDATE);
            }

            executeDailyTask(aura.getSettingsApi(), reportManager, configRefreshDailyTask, params);
        } else {
            reportEventWithMessage(reportManager, "daily tasks background task skipped", "Skipping Daily task " + configRefreshDailyTask.getDescription() + " by the reason: not eligible to run");
            executeBackgroundTasks(reportManager, params);
        }

        // Returning true keeps the job open while tasks run asynchronously; one of the finish
        // paths must later call jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        final Aura aura = Aura.getInstance();
        if (aura == null) {
            ALog.INSTANCE.e("Aura instance was not found");
            return false;
        }

        final AnalyticsReportManager reportManager = aura.getReportManager();
        reportEvent(reportManager, "daily tasks job stopped");
        // Returning true asks the scheduler to retry the stopped job under its own retry policy.
        executor = null;
        return true;
    }

    private void executeDailyTask(@NonNull final SettingsApi settingsApi, @NonNull final AnalyticsReportManager reportManager,
                                  @NonNull DailyTaskBackgroundExecutor.Task dailyTask, @NonNull final JobParameters par) {
        final List<DailyTaskBackgroundExecutor.Task> eligibleTasks = BACKGROUND_TASKS.getEligibleBackgroundTasks();
        // Adds one for the config task, so progress messages count it with the background tasks
        // that may follow: with 2 eligible tasks the config task reads "(1/3)".
        final int taskCount = eligibleTasks.size() + 1;
        executor = new DailyTaskBackgroundExecutor(DailyTaskBackgroundExecutor.Mode.Parallel);

        executor.execute(dailyTask, new DailyTaskBackgroundExecutor.Listener() {
            @Override
            public void onTaskStarted(DailyTaskBackgroundExecutor.Task task, int taskNumber) {
                reportTaskEvent(DailyAppTasksJobService.this, reportManager, "daily tasks background task started", "Starting Daily task (" + taskNumber + "/" + taskCount + ") with task description: " + task.getDescription());
            }

            @Override
            public void onTaskFinished(DailyTaskBackgroundExecutor.Task task, int taskNumber) {
                reportTaskEvent(DailyAppTasksJobService.this, reportManager, "daily tasks background task finished", "Finished Daily task (" + taskNumber + "/" + taskCount + ") with task description: " + task.getDescription());
            }

            @Override
            public void onTaskFailed(DailyTaskBackgroundExecutor.Task task, int taskNumber, Throwable t) {
                reportTaskError(DailyAppTasksJobService.this, reportManager, "daily tasks background task failed", "Exception thrown while executing daily task (" + taskNumber + "/" + taskCount + ") with task description: " + task.getDescription(), t);
            }

            @Override
            public void onAllTasksHandled() {
                // Refresh success is judged by whether settings are loaded, not by whether the
                // task failed. Without settings, every remaining task is reported as skipped and
                // the job ends at once.
                if (settingsApi.isLoaded()) {
                    finishJob(DailyAppTasksJobService.this, reportManager, par);
                } else {
                    reportManager.reportEventError("config refresh failure - no cached settings", null, null);
                    skipRemainingTasks(DailyAppTasksJobService.this, reportManager, eligibleTasks, taskCount, par);
                }
            }
        });
    }

    private void executeBackgroundTasks(@NonNull final AnalyticsReportManager reportManager,
                                        @NonNull final JobParameters par) {
        final List<DailyTaskBackgroundExecutor.Task> eligibleTasks = BACKGROUND_TASKS.getEligibleBackgroundTasks();
        // Counts tasks the executor has already handled, so numbering continues from the config
        // stage. If it reports 1 handled task and 2 tasks are eligible, the totals read 3. When
        // the config task was skipped, executor is null and the total is just the eligible count.
        final int taskCount = eligibleTasks.size() + ((executor == null) ? 0 : executor.getNumberOfHandledTasks());
        if (executor == null) {
            // Reuses the executor from the config stage when present, so its handled count carries
            // over.
            executor = new DailyTaskBackgroundExecutor(DailyTaskBackgroundExecutor.Mode.Parallel);
        }

        executor.execute(eligibleTasks, new DailyTaskBackgroundExecutor.Listener() {
            @Override
            public void onTaskStarted(DailyTaskBackgroundExecutor.Task task, int taskNumber) {
                reportTaskEvent(DailyAppTasksJobService.this, reportManager, "daily tasks background task started", "Starting Daily task (" + taskNumber + "/" + taskCount + ") with task description: " + task.getDescription());
            }

            @Override
            public void onTaskFinished(DailyTaskBackgroundExecutor.Task task, int taskNumber) {
                reportTaskEvent(DailyAppTasksJobService.this, reportManager, "daily tasks background task finished", "Finished Daily task (" + taskNumber + "/" + taskCount + ") with task description: " + task.getDescription());
            }

            @Override
            public void onTaskFailed(DailyTaskBackgroundExecutor.Task task, int taskNumber, Throwable t) {
                reportTaskError(DailyAppTasksJobService.this, reportManager, "daily tasks background task failed", "Exception thrown while executing daily task (" + taskNumber + "/" + taskCount + ") with task description: " + task.getDescription(), t);
            }

            @Override
            public void onAllTasksHandled() {
                reportTaskEvent(DailyAppTasksJobService.this, reportManager, "daily tasks job finished", "Handled all " + taskCount + " Daily tasks, finishing job and re-scheduling");
                // Passes false so the scheduler does not retry on its own; the next run comes from
                // the schedule call below with the same extras, which keeps the self-update flag.
                jobFinished(par, false);
                // Re-schedule to keep recurring
                schedule(DailyAppTasksJobService.this, par.getExtras());
            }
        });
    }

    /**
     * Static forwarders let the anonymous listeners reach the instance's private methods through
     * an explicit service reference.
     */
    public static void finishJob(DailyAppTasksJobService job, AnalyticsReportManager reportManager,
                                         JobParameters par) {
        job.executeBackgroundTasks(reportManager, par);
    }

    public static void reportTaskEvent(DailyAppTasksJobService job, AnalyticsReportManager reportManager, String eventName, String message) {
        job.reportEventWithMessage(reportManager, eventName, message);
    }

    public static void reportTaskError(DailyAppTasksJobService job, AnalyticsReportManager reportManager, String eventName, String message, Throwable exception) {
        job.reportErrorEvent(reportManager, eventName, message, exception);
    }

    public static void skipRemainingTasks(DailyAppTasksJobService job, AnalyticsReportManager reportManager, List eligibleTask, int taskCount, JobParameters par) {
        job.skipTasksAndFinish(reportManager, eligibleTask, taskCount, par);
    }

    private void skipTasksAndFinish(@NonNull final AnalyticsReportManager reportManager,
                                    @NonNull final List<DailyTaskBackgroundExecutor.Task> eligibleTasks,
                                    final int taskCount, @NonNull final JobParameters par) {
        for (int i = 0; i<eligibleTasks.size(); i = i+1) {
            // Numbering starts after the tasks the executor has already handled: with 1 handled
            // task, the first skipped task reads "(2/3)" when taskCount is 3.
            reportEventWithMessage(reportManager, "daily tasks background task skipped", "Skipping Daily task (" + (((executor == null) ? 0 : executor.getNumberOfHandledTasks()) + (i+1)) + "/" + taskCount +
                    ") with task description: " + eligibleTasks.get(i).getDescription() +" by the reason: no cached settings");
        }

        reportEventWithMessage(reportManager, "daily tasks job finished", "Handled all " + taskCount + " Daily tasks, finishing job and re-scheduling");
        // Ends the job the same way as the success path, so the recurring chain continues even
        // when settings are missing.
        jobFinished(par, false);
        // Re-schedule to keep recurring
        schedule(DailyAppTasksJobService.this, par.getExtras());

    }

    /**
     * Logs the event name and reports it with no message or extra properties.
     */
    private void reportEvent(@NonNull final AnalyticsReportManager reportManager, @NonNull final String eventName) {
        ALog.INSTANCE.i(eventName);
        reportManager.reportTechnicalEvent(eventName, null, null);
    }

    private void reportEventWithMessage(@NonNull final AnalyticsReportManager reportManager, @NonNull final String eventName, @NonNull final String message) {
        ALog.INSTANCE.i(message);
        reportManager.reportTechnicalEvent(eventName, message, null);

    }

    private void reportErrorEvent(@NonNull final AnalyticsReportManager reportManager, @NonNull final String eventName, @NonNull final String message, @NonNull final Throwable exception) {
        ALog aLog = ALog.INSTANCE;
        // Logs the message and the full exception locally before reporting.
        aLog.e(message);
        aLog.logException(exception);

        SparseArray<String> additionalProperties = new SparseArray<>();
        // Only the exception's message is sent with the report, not its stack trace.
        additionalProperties.put(15, exception.getMessage());
        reportManager.reportTechnicalEvent(eventName, message, additionalProperties);
    }

}
