/*
 * Schedules a unique one-time WorkManager job that runs DailyWorker once a network is connected,
 * passing along whether the run was forced. A forced run has no delay. Otherwise the delay reaches
 * the next midnight plus a random extra of up to the configured maximum. Enqueuing under the name
 * DailyWork with REPLACE drops any pending request of that name, so only the latest schedule
 * remains. Two first-time flags are also read and written in AppState's preferences, each
 * defaulting to true when unset.
 */
package scheduling;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ironsource.aura.news.workers.daily_worker.DailyWorker;

import aura.config.ConfigProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import logging.Logger;

import prefs.AppState;

public final class DailyWorkScheduler {
    public final ConfigProvider configProvider;
    public final Context context;
    public final AppState prefCache;

    public DailyWorkScheduler(Context context, AppState prefCache, ConfigProvider configProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefCache, "prefCache");
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        this.prefCache = prefCache;
        this.configProvider = configProvider;
        this.context = context.getApplicationContext();
    }

    // Whether the daily worker has yet to run (and to download the config) for the first time
    public final boolean isFirstTimeWithDailyWorker() {
        return this.prefCache.store.preferences.getBoolean("is_first_time_with_daily_worker", true);
    }

    public final void setFirstTimeWithDailyWorker(boolean value) {
        // apply persists asynchronously, but the new value is visible to the matching getter
        // immediately.
        this.prefCache.store.preferences.edit().putBoolean("is_first_time_with_daily_worker", value).apply();
    }

    public final boolean isFirstTimeWithDailyWorkerConfigDownload() {
        return this.prefCache.store.preferences.getBoolean("is_first_time_with_daily_worker_config_download", true);
    }

    public final void setFirstTimeWithDailyWorkerConfigDownload(boolean value) {
        this.prefCache.store.preferences.edit().putBoolean("is_first_time_with_daily_worker_config_download", value).apply();
    }

    public final void scheduleDailyWork(boolean forced) {
        int i = 0;
        long timeInMillis;
        if (forced) {
            timeInMillis = 0L;
        } else {
            Calendar now = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            // Next midnight
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            // Hour and minute are zeroed but seconds and milliseconds keep their current values.
            // Adding a day therefore gives tomorrow at 00:00 plus those seconds and milliseconds.
            calendar.add(Calendar.DATE, 1);
            // For example, at 22:30:15 the target is 00:00:15, so this difference is 5,400,000 ms.
            long timeInMillis2 = calendar.getTimeInMillis() - now.getTimeInMillis();
            int maxTimeToStartDailyMillis = this.configProvider.config.getMaxTimeToStartDailyMillis();
            // IntRange is inclusive, so the extra lies between 0 and the maximum inclusive; a
            // maximum of 3,600,000 adds up to one hour. A negative maximum makes the range empty,
            // and random then throws.
            int waitTimeAddition = RangesKt.random(new IntRange(0, maxTimeToStartDailyMillis), Random.Default);
            Logger.log(Intrinsics.stringPlus("Time to add to daily schedule: ", Integer.valueOf(waitTimeAddition)));
            // For example, 5,400,000 ms until midnight plus a draw of 1,200,000 gives an initial
            // delay of 6,600,000 ms, which is 1 h 50 min.
            timeInMillis = timeInMillis2 + waitTimeAddition;
            Logger.log(new StringBuilder("Original time to schedule: ")
                    .append(calendar.getTimeInMillis() - now.getTimeInMillis())
                    .append(", time including addition: ").append(timeInMillis).toString());
        }
        Logger.log("Enqueue daily worker (initialDelay: " + timeInMillis + " MS)");
        // The initial delay runs regardless of connectivity; after it ends, the worker further
        // waits until a network is connected.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(DailyWorker.class).setInitialDelay(timeInMillis, TimeUnit.MILLISECONDS);
        requestBuilder.setConstraints(constraints);
        Pair[] pairs = new Pair[]{new Pair<>("IS_DAILY_WORKER_FORCED", Boolean.valueOf(forced))};
        Data.Builder dataBuilder = new Data.Builder();
        // Copies the single key/value pair into the input Data; the bound of 1 matches the array
        // length.
        while (i < 1) {
            Pair pair = pairs[i];
            i++;
            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
        }
        Data inputData = dataBuilder.build();
        requestBuilder.setInputData(inputData);
        OneTimeWorkRequest workRequest = requestBuilder.build();
        WorkManager.getInstance(this.context).enqueueUniqueWork("DailyWork", ExistingWorkPolicy.REPLACE, Collections.singletonList(workRequest));
    }
}
