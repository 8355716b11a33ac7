/*
 * Loads remote settings through the Aura SDK as a suspending call. On the first successful
 * callback it rebuilds the shared Config, pushes a new FSD config, sets A/B test user properties
 * and runs the config handler. loadSettings turns the SDK callback into a coroutine result through
 * a SafeContinuation, guarded so the coroutine resumes at most once. The ConfigProvider passed in
 * is shared state: its config field is replaced here, and everything after that replacement reads
 * the new value.
 */
package aura.config;

import com.ironsource.aura.news.analytics.DimensionSetKt;
import android.content.Context;

import kotlin.ResultKt;

import app.result.CacheRepository;

import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.aura_sdk.Config;
import com.ironsource.aura.news.fsd.KronosFSDConfig;
import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.feature.settings.OnLoadSettingsListener;
import com.ironsource.aura.sdk.feature.settings.SettingsApi;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import events.UserProperty;
import events.AnalyticsEvent;
import events.AnalyticsEvent2;

import fsd.config.FsdConfigProvider;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import app.version.UnitMarker;

public final class FeedWeatherSettings {
    public final Aura aura;
    public final ConfigProvider configHolder;
    public final FsdConfigProvider fsdConfigProvider;
    public final Initializable configHandler;
    public final CacheRepository abTestProvider;
    public final Context context;
    public final SettingsApi settingsApi;

    public FeedWeatherSettings(Aura aura, ConfigProvider configProvider, FsdConfigProvider fsdConfigProvider, Initializable configHandler, CacheRepository abTestProvider, Context context) {
        Intrinsics.checkNotNullParameter(aura, "aura");
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        Intrinsics.checkNotNullParameter(fsdConfigProvider, "fsdConfigProvider");
        Intrinsics.checkNotNullParameter(configHandler, "configHandler");
        Intrinsics.checkNotNullParameter(abTestProvider, "abTestProvider");
        Intrinsics.checkNotNullParameter(context, "context");
        this.aura = aura;
        this.configHolder = configProvider;
        this.fsdConfigProvider = fsdConfigProvider;
        this.configHandler = configHandler;
        this.abTestProvider = abTestProvider;
        this.context = context;
        // The constructor throws if the SDK returns a null settings API, so a missing API fails
        // when the object is built rather than later.
        SettingsApi settingsApi = aura.getSettingsApi();
        Intrinsics.checkNotNullExpressionValue(settingsApi, "aura.settingsApi");
        this.settingsApi = settingsApi;
    }

    /**
     * Kotlin suspend-function shape: returns COROUTINE_SUSPENDED while the callback is still
     * pending, otherwise UnitMarker. A load failure reaches the caller as the thrown exception.
     */
    public final Object loadSettings(Continuation<? super UnitMarker> frame) {
        // SafeContinuation lets the callback resume either before or after getOrThrow below.
        // intercepted() makes the resume run on the caller's dispatcher.
        final SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(frame));
        this.aura.getSettingsApi().load(new OnLoadSettingsListener() {
            // Guards against resuming the continuation more than once.
            public boolean callbackReceived;

            @Override
            public void onSettingsLoadFailed(Exception e) {
                Intrinsics.checkNotNullParameter(e, "e");
                Logger2.error(new Throwable(e), "onSettingsLoadFailed");
                // The failure event is sent for every failure callback, including ones that arrive
                // after the continuation has already been resumed.
                FeedWeatherSettings.this.reportConfigDownload(false, e);
                Logger2.debug(Intrinsics.stringPlus("callbackReceived = ", Boolean.valueOf(this.callbackReceived)));
                if (this.callbackReceived) {
                    return;
                }
                this.callbackReceived = true;
                Continuation<UnitMarker> continuation = safeContinuation;
                // Resuming with a failure result makes the awaiting coroutine rethrow e.
                continuation.resumeWith(ResultKt.createFailure(e));
            }

            @Override
            public void onSettingsLoaded(boolean loadedFromCache, boolean secondCallback) {
                Logger2.debug(Intrinsics.stringPlus("onSettingsLoaded-> secondCallback = ", Boolean.valueOf(secondCallback)));
                Logger2.debug(Intrinsics.stringPlus("callbackReceived = ", Boolean.valueOf(this.callbackReceived)));
                // A callback flagged as second, or any callback after the first resume, is dropped
                // entirely, so no success analytics or handler run happen for it.
                if (secondCallback || this.callbackReceived) {
                    return;
                }
                Logger2.debug(Intrinsics.stringPlus("onSettingsLoaded-> loadedFromCache = ", Boolean.valueOf(loadedFromCache)));
                // Replaces the shared Config with a newly built one. This must happen first,
                // because the KronosFSDConfig and the A/B group and id lookups below all read
                // configHolder.config.
                FeedWeatherSettings.this.configHolder.config = new Config(FeedWeatherSettings.this.context);
                FeedWeatherSettings.this.fsdConfigProvider.updateConfig(new KronosFSDConfig(FeedWeatherSettings.this.context, FeedWeatherSettings.this.configHolder));
                FeedWeatherSettings.this.reportConfigDownload(true, null);
                Analytics analytics = Analytics.INSTANCE;
                // The bucket is stored as text via String.valueOf; for example, bucket 7 becomes
                // "7".
                analytics.setUserProperty(new UserProperty.AbTestBucket(String.valueOf(FeedWeatherSettings.this.abTestProvider.getBucket())));
                analytics.setUserProperty(new UserProperty.AbTestGroup(FeedWeatherSettings.this.configHolder.config.getAbTestGroup()));
                analytics.setUserProperty(new UserProperty.AbTestId(FeedWeatherSettings.this.configHolder.config.getAbTestId()));
                // Dependent handlers run only after the new Config and FSD config are in place.
                FeedWeatherSettings.this.configHandler.initialize();
                // The flag is set before resuming, so any callback arriving later sees it and
                // returns early.
                this.callbackReceived = true;
                Continuation<UnitMarker> continuation = safeContinuation;
                continuation.resumeWith(UnitMarker.INSTANCE);
            }
        });
        // getOrThrow returns the value if the callback already resumed during load(), throws its
        // exception if that resume was a failure, or returns COROUTINE_SUSPENDED if no callback
        // has fired yet.
        Object orThrow = safeContinuation.getOrThrow();
        if (orThrow == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return orThrow;
        }
        // Reached when the callback completed successfully inside load(), so the result is
        // returned without suspending.
        return UnitMarker.INSTANCE;
    }

    /**
     * Sends one analytics event per call. Success carries the funnel, app and success dimensions;
     * failure carries the exception text as the dismiss reason in place of a success flag.
     */
    public final void reportConfigDownload(boolean success, Exception e) {
        if (success) {
            Analytics.INSTANCE.reportEvent(new AnalyticsEvent2("config - download success", false, false, null, DimensionSetKt.dimensionSetOf(new AnalyticsEvent.DimensionFunnel("config"), new AnalyticsEvent.DimensionApp("app"), new AnalyticsEvent.DimensionSuccess(success))));
            return;
        }
        // String.valueOf(e) turns a null e into the text "null" instead of throwing.
        Analytics.INSTANCE.reportEvent(new AnalyticsEvent2("config - download fail", false, false, null, DimensionSetKt.dimensionSetOf(new AnalyticsEvent.DimensionDismissReason(String.valueOf(e)), new AnalyticsEvent.DimensionFunnel("config"), new AnalyticsEvent.DimensionApp("app"))));
    }
}
