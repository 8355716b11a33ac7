/*
 * Opens a full-screen activity through the draw-over-other-apps permission. It first checks
 * availability, then starts the activity in a new task that is kept out of recents, with extras
 * naming this route and carrying the data. Finally it schedules a timeout check on the main
 * thread.
 */
package app.fsd3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.ironsource.aura.fsd.data.FSDData;

import fsd.routing.FsdStrategy;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class SystemAlertWindowStrategy implements FsdStrategy {
    public final Context appContext;
    public final Handler mainHandler;

    public SystemAlertWindowStrategy(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Keeps the application context, so no activity is held and the start below runs from a
        // non-activity context, which needs the NEW_TASK flag.
        this.appContext = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override // fsd.routing.FsdStrategy
    public boolean isAvailable() {
        // Below API 29 the overlay permission is not queried and the strategy reports available;
        // from 29 on the result depends on Settings.canDrawOverlays.
        if (Build.VERSION.SDK_INT < 29) {
            return true;
        }
        return Settings.canDrawOverlays(this.appContext);
    }

    @Override // fsd.routing.FsdStrategy
    public void open(Class<? extends Activity> activityToOpen, FSDData data) {
        Intrinsics.checkNotNullParameter(activityToOpen, "activityToOpen");
        // When unavailable, nothing is started and no timeout is scheduled.
        if (!isAvailable()) {
            Logger2.tree.log("strategy is not available", new Object[0]);
            return;
        }
        Logger2.debug("starting activity");
        Intent addFlags = new Intent(this.appContext, activityToOpen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        addFlags.putExtra("STRATEGY_USED_TO_OPEN_FSD", "SystemAlertWindowPermission");
        addFlags.putExtra("OPENED_AS_FSD", true);
        addFlags.putExtra("FSD_DATA_KEY", data);
        this.appContext.startActivity(addFlags);
        // Reports a failure if the activity has not started after one second
        this.mainHandler.postDelayed(TimeoutCheck.INSTANCE, 1000L);
    }
}
