package scheduling;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.d_2;

import com.ironsource.aura.news.workers.daily_worker.DailyWorker;

import aura.config.ConfigProvider;

import hg.Intrinsics;

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.random.Random;

import logging.Logger;

import q1.b_2;

import r1.k_2;

import prefs.AppState;

public final class DailyWorkScheduler {
    public final ConfigProvider configProvider;
    public final Context context;
    public final AppState prefCache;

    public DailyWorkScheduler(Context context, AppState prefCache, ConfigProvider configProvider) {
        Intrinsics.e(context, "context");
        Intrinsics.e(prefCache, "prefCache");
        Intrinsics.e(configProvider, "configProvider");
        this.prefCache = prefCache;
        this.configProvider = configProvider;
        this.context = context.getApplicationContext();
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
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.add(5, 1);
            long timeInMillis2 = calendar.getTimeInMillis() - now.getTimeInMillis();
            int maxTimeToStartDailyMillis = this.configProvider.config.getMaxTimeToStartDailyMillis();
            int waitTimeAddition = b1.c_2.F(new mg.c_2(0, maxTimeToStartDailyMillis), Random.a);
            Logger.log(Intrinsics.l("Time to add to daily schedule: ", Integer.valueOf(waitTimeAddition)));
            timeInMillis = timeInMillis2 + waitTimeAddition;
            Logger.log(android.support.v4.media.c_2.b("Original time to schedule: ")
                    .append(calendar.getTimeInMillis() - now.getTimeInMillis())
                    .append(", time including addition: ").append(timeInMillis).toString());
        }
        Logger.log("Enqueue daily worker (initialDelay: " + timeInMillis + " MS)");
        b_2.a_2 constraintsBuilder = new b_2.a_2();
        constraintsBuilder.a = NetworkType.CONNECTED;
        b_2 constraints = new b_2(constraintsBuilder);
        d_2.a_2 requestBuilder = (d_2.a_2) new d_2.a_2(DailyWorker.class).b(timeInMillis, TimeUnit.MILLISECONDS);
        requestBuilder.c.j = constraints;
        Pair[] pairs = new Pair[]{new Pair<>("IS_DAILY_WORKER_FORCED", Boolean.valueOf(forced))};
        androidx.work.b_2.a_2 dataBuilder = new androidx.work.b_2.a_2();
        while (i < 1) {
            Pair pair = pairs[i];
            i++;
            dataBuilder.b((String) pair.a, pair.b);
        }
        androidx.work.b_2 inputData = dataBuilder.a();
        requestBuilder.c.e = inputData;
        d_2 workRequest = (d_2) requestBuilder.a();
        k_2.e(this.context).d("DailyWork", ExistingWorkPolicy.REPLACE, Collections.singletonList(workRequest));
    }
}
