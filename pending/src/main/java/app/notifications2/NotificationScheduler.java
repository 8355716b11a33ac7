package app.notifications2;

import com.ironsource.aura.news.analytics.DimensionSetKt;
import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;

import schedule.NotificationSchedulerContract;

import channels.NotificationChannelProvider;

import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.analytics.DimensionSet;
import com.ironsource.aura.news.data.notifications.NotificationData;
import com.ironsource.aura.news.data.notifications.NotificationsConfig;
import com.ironsource.aura.news.workers.notification_worker.NotificationWorker;

import logging.Logger;

import textutil.StringBuilderUtils;

import runtime.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import workers.NotificationWorkerConstants;
import workers.NotificationWorkerManager;

import notificationutil.NotificationChannelUtils;

import kotlin.Pair;
import kotlin.random.Random;

import events.AnalyticsEvent;
import events.AnalyticsEvent2;

import ranges.IntegerRange;

import util.RangeUtils;

import workcore.WorkConstraints;
import workcore.WorkLogger;

import workimpl.WorkManagerHolder;

import aura.config.ConfigProvider;

import workmodel.WorkSpec;

import prefs.AppState;

public final class NotificationScheduler implements NotificationSchedulerContract {

    public final ConfigProvider configProvider;
    public final AppState prefCache;
    public final NotificationWorkerManager notificationWorkerManager;
    public final NotificationChannelProvider notificationChannelProvider;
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

        Map<String, List<NotificationData>> notificationsDays = notifications.notificationsDays;
        if (notificationsDays == null) {
            Logger.log("notificationsDays is null");
            return;
        }

        Calendar now = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(now, "getInstance()");
        int day = now.get(Calendar.DAY_OF_WEEK);
        Logger.log(Intrinsics.stringPlus("current day to schedule notifications: ", day));

        List<NotificationData> notificationsList = notificationsDays.get(String.valueOf(day));
        if (notificationsList == null) {
            Logger.log("notificationsList is null - no notifications to schedule today");
            return;
        }

        Long restTimeMinutes = notifications.restTime;
        long restTime = restTimeMinutes == null ? 60L : restTimeMinutes.longValue();

        Integer maxRetries = notifications.maxNotificationRetries;
        int maxRetriesDefault = maxRetries == null ? MAX_NOTIFICATION_RETRIES : maxRetries.intValue();

        for (NotificationData item : notificationsList) {
            Date startTime = parseStartTime(item.startTime);
            Calendar calendar = null;

            if (startTime != null) {
                Calendar tempCal = Calendar.getInstance();
                tempCal.setTime(startTime);
                calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, tempCal.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, tempCal.get(Calendar.MINUTE));
                int maxNotificationStartMs = configProvider.config.getNotificationDelayMillis();
                int delay = RangeUtils.random(new IntegerRange(0, maxNotificationStartMs), Random.Default);
                Logger.log(Intrinsics.stringPlus("Time to add to daily schedule: ", delay));
                calendar.add(Calendar.MILLISECOND, delay);
                Logger.log(Intrinsics.stringPlus("Time for notification: ", calendar.getTime()));
            }

            if (calendar == null) {
                Object[] args = new Object[0];
                Logger.tree.logError("startTime is null", args);
                continue;
            }

            if (!Calendar.getInstance().before(calendar)) {
                Logger.log("notification is on the past - skip");
                continue;
            }

            long timeSinceLastNotification = calendar.getTimeInMillis() - prefCache.getLastNotificationTime();
            boolean inRestTimeFrame = timeSinceLastNotification < TimeUnit.MINUTES.toMillis(restTime);

            if (inRestTimeFrame) {
                Logger.log(StringBuilderUtils.buildString(android.support.v4.media.c_2.b("Skip notification - in restTime frame ("), item.startTime, ')'));
                continue;
            }

            if (!NotificationChannelUtils.isChannelEnabled(item, notificationChannelProvider)) {
                Logger.log("Skip notification - system notification channel disable");

                boolean isChannelReportedAlready = prefCache.store.getBoolean(
                        Intrinsics.stringPlus("notification_channel_disabled_reported_template_", item.template), false);
                if (!isChannelReportedAlready) {
                    // Report for the first time the channel was disabled
                    prefCache.store.putBoolean(
                            Intrinsics.stringPlus("notification_channel_disabled_reported_template_", item.template), true);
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
                sendToggleEvent(true);
                continue;
            }
            // Finally we are able to push a notification to the waiting queue
            prefCache.store.putBoolean(
                    Intrinsics.stringPlus("notification_channel_disabled_reported_template_", item.template), false);
            Logger.log(Intrinsics.stringPlus("scheduleNotification: ", item));
            Calendar currentTime = Calendar.getInstance();
            long initialDelay = calendar.getTimeInMillis() - currentTime.getTimeInMillis();
            Logger.log("Enqueue notification (initialDelay: " + initialDelay + " MS)");
            String notificationJson = notificationWorkerManager.json.adapter(NotificationData.class).toJson(item);

            WorkConstraints.Builder constraintsBuilder = new WorkConstraints.Builder();
            constraintsBuilder.networkType = NetworkType.CONNECTED;
            WorkConstraints constraints = new WorkConstraints(constraintsBuilder);

            androidx.work.e_2.a_2<androidx.work.d_2.a_2, androidx.work.d_2> requestBuilder = new androidx.work.d_2.a_2(NotificationWorker.class);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            androidx.work.e_2.a_2 delayedBuilder = (androidx.work.d_2.a_2) requestBuilder.b(initialDelay, unit);
            BackoffPolicy policy = BackoffPolicy.LINEAR;
            long backoffDelay = NotificationWorkerConstants.BACKOFF_DELAY_MILLIS;
            delayedBuilder.a = true;
            WorkSpec workSpec = delayedBuilder.c;
            workSpec.backoffPolicy = policy;
            long backoffMillis = unit.toMillis(backoffDelay);
            // Keep the backoff delay within the allowed range
            if (backoffMillis > 18000000L) {
                WorkLogger.get().warning(WorkSpec.TAG, "Backoff delay duration exceeds maximum value");
                backoffMillis = 18000000L;
            }
            if (backoffMillis < 10000L) {
                WorkLogger.get().warning(WorkSpec.TAG, "Backoff delay duration less than minimum value");
                backoffMillis = 10000L;
            }
            workSpec.backoffDelayDuration = backoffMillis;
            delayedBuilder.c.constraints = constraints;
            delayedBuilder.d.add("NotificationWork");

            Pair[] pairs = new Pair[2];
            pairs[0] = new Pair<>("DATA_NOTIFICATION", notificationJson);
            Integer retries = maxRetriesDefault;
            pairs[1] = new Pair<>("MAX_NOTIFICATION_RETRIES", retries);
            androidx.work.b_2.a_2 dataBuilder = new androidx.work.b_2.a_2();
            int index = 0;
            while (index < 2) {
                Pair pair = pairs[index];
                index++;
                dataBuilder.b((String) pair.first, pair.second);
            }
            androidx.work.b_2 inputData = dataBuilder.a();
            delayedBuilder.c.input = inputData;
            androidx.work.d_2 request = (androidx.work.d_2) delayedBuilder.a();
            WorkManagerHolder.getInstance(notificationWorkerManager.context).enqueue(request);
        }
    }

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
