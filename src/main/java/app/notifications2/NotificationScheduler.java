/*
 * Builds today's notification work from remote config and queues it with WorkManager.
 * scheduleNotifications passes a chain of gates (opt-in, feature flag, config present, a list for
 * today's weekday), then turns each entry's HH:mm start into a jittered time today. Entries
 * already past, inside the rest window after the last shown notification, or blocked by their
 * system channel are dropped; the rest become one-time NotificationWorker requests carrying the
 * entry as JSON. Per-template flags in prefCache.store remember whether a disabled channel was
 * reported, so sendToggleEvent fires only when that state changes.
 */
package app.notifications2;

import com.ironsource.aura.news.analytics.DimensionSetKt;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import schedule.NotificationSchedulerContract;

import channel.NotificationChannelProvider;

import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.analytics.DimensionSet;
import com.ironsource.aura.news.data.notifications.NotificationData;
import com.ironsource.aura.news.data.notifications.NotificationsConfig;
import com.ironsource.aura.news.workers.notification_worker.NotificationWorker;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import workers.NotificationWorkerManager;

import channel.NotificationChannelUtils;

import kotlin.random.Random;

import events.AnalyticsEvent;
import events.AnalyticsEvent2;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import aura.config.ConfigProvider;

import prefs.AppState;

public final class NotificationScheduler implements NotificationSchedulerContract {

    public final ConfigProvider configProvider;
    /**
     * Supplies opt-in state, the last notification time and a key-value store holding the feature
     * flag and the per-template channel-report flags.
     */
    public final AppState prefCache;
    public final NotificationWorkerManager notificationWorkerManager;
    public final NotificationChannelProvider notificationChannelProvider;
    /**
     * Retry limit handed to the worker when the config gives no max retries value.
     */
    private final int MAX_NOTIFICATION_RETRIES = 30;

    public NotificationScheduler(
            ConfigProvider configProvider,
            AppState prefCache,
            NotificationWorkerManager notificationWorkerManager,
            NotificationChannelProvider notificationChannelProvider) {
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        Intrinsics.checkNotNullParameter(prefCache, "prefCache");
        Intrinsics.checkNotNullParameter(notificationWorkerManager, "notificationWorkerManager");
        Intrinsics.checkNotNullParameter(notificationChannelProvider, "notificationChannelProvider");

        this.configProvider = configProvider;
        this.prefCache = prefCache;
        this.notificationWorkerManager = notificationWorkerManager;
        this.notificationChannelProvider = notificationChannelProvider;
    }

    @Override
    public void scheduleNotifications() {
        if (!prefCache.isOptedIn()) {
            Logger.log("Avoid schedule notification - user hasn't opt-in yet");
            return;
        }

        // An absent key counts as enabled, so the feature stays on until something stores false.
        if (!prefCache.store.getBoolean("notification_enabled", true)) {
            Logger.log("Avoid schedule notification - feature off");
            return;
        }

        Logger.log("NotificationsScheduler schedule");
        NotificationsConfig notifications = configProvider.config.getNotifications();
        if (notifications == null) {
            Logger.log("notificationConfig is null");
            return;
        }

        Map<String, List<NotificationData>> notificationsDays = notifications.getNotificationsDays();
        if (notificationsDays == null) {
            Logger.log("notificationsDays is null");
            return;
        }

        Calendar now = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(now, "getInstance()");
        // Calendar numbers weekdays Sunday=1 through Saturday=7, and the config map is keyed by
        // that number as a string, e.g. a Wednesday looks up "4".
        int day = now.get(Calendar.DAY_OF_WEEK);
        Logger.log(Intrinsics.stringPlus("current day to schedule notifications: ", day));

        List<NotificationData> notificationsList = notificationsDays.get(String.valueOf(day));
        if (notificationsList == null) {
            Logger.log("notificationsList is null - no notifications to schedule today");
            return;
        }

        Long restTimeMinutes = notifications.getRestTime();
        // Rest window defaults to 60 minutes when the config omits it.
        long restTime = restTimeMinutes == null ? 60L : restTimeMinutes.longValue();

        Integer maxRetries = notifications.getMaxNotificationRetries();
        int maxRetriesDefault = maxRetries == null ? MAX_NOTIFICATION_RETRIES : maxRetries.intValue();

        for (NotificationData item : notificationsList) {
            Date startTime = parseStartTime(item.getStartTime());
            Calendar calendar = null;

            // Only hour and minute come from the parsed time; they are set on a calendar for now,
            // so the date is today and seconds and milliseconds are those of the current moment. A
            // random delay from 0 to maxNotificationStartMs, both ends inclusive, is then added,
            // e.g. "09:30" with a 600000 limit lands between 09:30 and 09:40 today.
            if (startTime != null) {
                Calendar tempCal = Calendar.getInstance();
                tempCal.setTime(startTime);
                calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, tempCal.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, tempCal.get(Calendar.MINUTE));
                int maxNotificationStartMs = configProvider.config.getNotificationDelayMillis();
                int delay = RangesKt.random(new IntRange(0, maxNotificationStartMs), Random.Default);
                Logger.log(Intrinsics.stringPlus("Time to add to daily schedule: ", delay));
                calendar.add(Calendar.MILLISECOND, delay);
                Logger.log(Intrinsics.stringPlus("Time for notification: ", calendar.getTime()));
            }

            // An unparseable start time leaves calendar null and the entry is skipped.
            if (calendar == null) {
                Object[] args = new Object[0];
                Logger.tree.logError("startTime is null", args);
                continue;
            }

            // A target equal to now also counts as past, since only a strictly later target is
            // kept.
            if (!Calendar.getInstance().before(calendar)) {
                Logger.log("notification is on the past - skip");
                continue;
            }

            // The gap runs from the stored last notification time to the target, not to now. With
            // the 60-minute default the limit is 3,600,000 ms: a last notification at 10:00 and a
            // target at 10:45 give 2,700,000, so the entry is skipped; a negative gap is skipped
            // too.
            long timeSinceLastNotification = calendar.getTimeInMillis() - prefCache.getLastNotificationTime();
            boolean inRestTimeFrame = timeSinceLastNotification < TimeUnit.MINUTES.toMillis(restTime);

            if (inRestTimeFrame) {
                Logger.log("Skip notification - in restTime frame (" + item.getStartTime() + ')');
                continue;
            }

            // Each template has its own reported flag. The first skip after its channel is found
            // disabled reports the failure and a toggle-off event and sets the flag; later runs
            // with the flag still set skip silently.
            if (!NotificationChannelUtils.isEnabled(item, notificationChannelProvider)) {
                Logger.log("Skip notification - system notification channel disable");

                boolean isChannelReportedAlready = prefCache.store.getBoolean(
                        Intrinsics.stringPlus("notification_channel_disabled_reported_template_", item.getTemplate()), false);
                if (!isChannelReportedAlready) {
                    // Report for the first time the channel was disabled
                    prefCache.store.putBoolean(
                            Intrinsics.stringPlus("notification_channel_disabled_reported_template_", item.getTemplate()), true);
                    Analytics.INSTANCE.reportEvent(new AnalyticsEvent2(
                            "notification failed to show",
                            false,
                            false,
                            null,
                            DimensionSetKt.dimensionSetOf(new AnalyticsEvent.DimensionDismissReason("user app info disable"),
                                    new AnalyticsEvent.DimensionApp("notification"))
                    ));

                    sendToggleEvent(false);
                    continue;
                }
                continue;
            }
            // Finally we are able to push a notification to the waiting queue
            if (prefCache.store.getBoolean(
                    Intrinsics.stringPlus("notification_channel_disabled_reported_template_", item.getTemplate()), false)) {
                // The channel was reported disabled before and is enabled again
                sendToggleEvent(true);
            }
            prefCache.store.putBoolean(
                    Intrinsics.stringPlus("notification_channel_disabled_reported_template_", item.getTemplate()), false);
            Logger.log(Intrinsics.stringPlus("scheduleNotification: ", item));
            Calendar currentTime = Calendar.getInstance();
            long initialDelay = calendar.getTimeInMillis() - currentTime.getTimeInMillis();
            Logger.log("Enqueue notification (initialDelay: " + initialDelay + " MS)");
            // The entry reaches the worker as JSON from the manager's adapter for
            // NotificationData, under DATA_NOTIFICATION next to the retry limit.
            String notificationJson = notificationWorkerManager.json.adapter(NotificationData.class).toJson(item);

            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            Data inputData = new Data.Builder()
                    .putString("DATA_NOTIFICATION", notificationJson)
                    .putInt("MAX_NOTIFICATION_RETRIES", maxRetriesDefault)
                    .build();
            // The worker waits the initial delay, runs only with a connected network and retries
            // with linear backoff from WorkManager's default delay; the NotificationWork tag
            // groups these requests.
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                    .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                    .setConstraints(constraints)
                    .addTag("NotificationWork")
                    .setInputData(inputData)
                    .build();
            // A plain enqueue, not unique work, so each call of scheduleNotifications adds
            // requests for the same entries instead of replacing earlier ones.
            WorkManager.getInstance(notificationWorkerManager.context).enqueue(request);
        }
    }

    /**
     * Reports a notification toggle event with two funnel dimensions and a "toggle on" or "toggle
     * off" dimension chosen by enabled.
     */
    public final void sendToggleEvent(boolean enabled) {
        // Prepare the analytics
        final DimensionSet dimensionSet = new DimensionSet();
        dimensionSet.addDimension(new AnalyticsEvent.DimensionFunnel("dev reports"));
        dimensionSet.addDimension(new AnalyticsEvent.DimensionFunnel("app product funnel"));

        if (enabled) {
            dimensionSet.addDimension(new AnalyticsEvent.DimensionToggle("toggle on"));
        } else {
            dimensionSet.addDimension(new AnalyticsEvent.DimensionToggle("toggle off"));
        }

        Analytics.INSTANCE.reportEvent(new AnalyticsEvent2("app info - notification toggle", true, true, null, dimensionSet));
    }

    /**
     * Parses an HH:mm string with an English locale; the caller uses only hour and minute from the
     * result. A ParseException is logged and yields null, while a null argument fails the not-null
     * check.
     */
    private Date parseStartTime(String startTime) {
        Intrinsics.checkNotNullParameter(startTime, "str");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        Date date = null;

        try {
            date = simpleDateFormat.parse(startTime);
        } catch (ParseException e) {
            Logger.logError(e);
        }

        return date;
    }
}
