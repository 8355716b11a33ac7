/*
 * Opens the screen for a full-screen display payload. The payload's subtype picks one of three
 * activity classes, then the strategies are tried in list order and the first one reporting
 * isAvailable opens that class. When none is available, or the list is empty, an error is logged
 * and FallbackOnStartFailure runs one second later on the main thread.
 */
package fsd.routing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.aura.fsd.data.FSDData;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class DefaultFsdRouter implements FsdRouter {
    public final List<FsdStrategy> strategies;
    public final Class<? extends Activity> contentWebActivity;
    public final Class<? extends Activity> optInNativeActivity;
    public final Class<? extends Activity> optInWebActivity;
    /**
     * Bound to the main looper at construction, so the delayed fallback runs on the main thread
     * whatever thread called openActivity.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only strategies is null-checked; the activity classes may be null and would then be passed
     * to a strategy as they are.
     */
    public DefaultFsdRouter(List<? extends FsdStrategy> strategies,
                            Class<? extends Activity> contentWebActivity,
                            Class<? extends Activity> optInNativeActivity,
                            Class<? extends Activity> optInWebActivity) {
        Intrinsics.checkNotNullParameter(strategies, "strategies");
        this.strategies = (List<FsdStrategy>) strategies;
        this.contentWebActivity = contentWebActivity;
        this.optInNativeActivity = optInNativeActivity;
        this.optInWebActivity = optInWebActivity;
    }

    @Override
    public Class<? extends Activity> getOptInNativeActivity() {
        return this.optInNativeActivity;
    }

    @Override
    public Class<? extends Activity> getContentWebActivity() {
        return this.contentWebActivity;
    }

    @Override
    public void openActivity(FSDData fsdData) {
        Intrinsics.checkNotNullParameter(fsdData, "fsdData");
        Logger2.log("open activity");
        Class<? extends Activity> activityClass;
        if (fsdData instanceof FSDData.ContentWeb) {
            activityClass = this.contentWebActivity;
        }
        else if (fsdData instanceof FSDData.OptInNative) {
            activityClass = this.optInNativeActivity;
        }
        else {
            // Only the three known subtypes are accepted; any other FSDData subclass throws
            // NoWhenBranchMatchedException before any strategy is asked.
            if (!(fsdData instanceof FSDData.OptInWeb)) {
                throw new NoWhenBranchMatchedException();
            }
            activityClass = this.optInWebActivity;
        }

        // The first available strategy opens the activity
        Iterator<FsdStrategy> iterator = this.strategies.iterator();
        while (iterator.hasNext()) {
            FsdStrategy strategy = iterator.next();
            Logger2.log(Intrinsics.stringPlus("strategy ", strategy.getClass().getSimpleName()));
            if (strategy.isAvailable()) {
                strategy.open(activityClass, fsdData);
                // Returning here means later strategies are never queried and no fallback is
                // scheduled.
                return;
            }
        }
        Logger2.instance.error("couldn't find strategy to open ", new Object[0]);
        handler.postDelayed(FallbackOnStartFailure.instance, 1000L);
    }
}
