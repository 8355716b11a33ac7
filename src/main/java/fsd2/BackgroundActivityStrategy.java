/*
 * Opens a given activity from the background, but only when the app holds the
 * START_ACTIVITIES_FROM_BACKGROUND permission. open repeats the permission check that isAvailable
 * performs. It then launches the activity as a new task that is kept out of recents, with the FSD
 * data attached. Finally it posts FsdTimeoutChecker on a main-thread handler to run one second
 * later and report a failure if the controller is still starting.
 */
package fsd2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.aura.fsd.data.FSDData;

import androidx.core.content.ContextCompat;
import logging.Logger2;
import fsd.routing.FsdStrategy;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundActivityStrategy implements FsdStrategy {
    public final Context appContext;
    public final Handler handler;

    public BackgroundActivityStrategy(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Keeps the application context, so the strategy never holds on to an activity context
        // passed in by the caller.
        this.appContext = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void open(Class<? extends Activity> activityToOpen, FSDData fsdData) {
        Intrinsics.checkNotNullParameter(activityToOpen, "activityToOpen");
        String permission = "android.permission.START_ACTIVITIES_FROM_BACKGROUND";
        // A result of 0 is PackageManager.PERMISSION_GRANTED; any other result only logs a message
        // and launches nothing.
        if (!(ContextCompat.checkSelfPermission(this.appContext, permission) == 0)) {
            Object[] args = new Object[0];
            Logger2.logger.log("strategy is not available", args);
        } else {
            Logger2.log("starting activity");
            Intent intent = new Intent(this.appContext, activityToOpen);
            // NEW_TASK is required to start an activity from a non-activity context such as the
            // application context used here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("STRATEGY_USED_TO_OPEN_FSD", "StartActivityFromBackgroundPermission");
            intent.putExtra("OPENED_AS_FSD", true);
            intent.putExtra("FSD_DATA_KEY", fsdData);
            this.appContext.startActivity(intent);
            this.handler.postDelayed(FsdTimeoutChecker.INSTANCE, 1000L);
        }
    }

    @Override
    public boolean isAvailable() {
        return ContextCompat.checkSelfPermission(this.appContext, "android.permission.START_ACTIVITIES_FROM_BACKGROUND") == 0;
    }
}
