/*
 * Gates interstitial ads through four checks run in order: the global ads flag, a content-provider
 * blacklist, a touch-point blacklist, and a minimum rest time since the last interstitial. The
 * first check that fails returns false. Every failure except the disabled flag also reports a "dev
 * - ad shown fail" analytics event that carries the block reason.
 */
package app.ads;

import com.ironsource.aura.news.analytics.DimensionSetKt;

import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.data.TouchPoint;

import java.util.concurrent.TimeUnit;

import aura.config.ConfigProvider;
import events.AnalyticsEvent;
import events.AnalyticsEvent2;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import prefs.AppState;

/**
 * Decides whether an ad is allowed to be shown.
 */
public final class AdGateImpl implements AdGate {
    public final ConfigProvider configProvider;
    public final AppState prefCache;

    public AdGateImpl(final ConfigProvider configProvider, final AppState prefCache) {
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        Intrinsics.checkNotNullParameter(prefCache, "prefCache");
        this.configProvider = configProvider;
        this.prefCache = prefCache;
    }

    /**
     * Both arguments must be non-null, and the null checks throw before any config is read.
     */
    public boolean shouldShowAd(final String contentProvider, final TouchPoint touchPoint) {
        Intrinsics.checkNotNullParameter(contentProvider, "contentProvider");
        Intrinsics.checkNotNullParameter(touchPoint, "touchPoint");
        if (!this.configProvider.config.getAdsEnabled()) {
            Logger2.log("Avoid show ad because adsEnabled = false");
            return false;
        }
        if (this.configProvider.config.getContentProvidersAdsBlackList().contains(contentProvider)) {
            Logger2.log("Avoid show ad because " + contentProvider + " is in contentProvidersAdsBlackList");
            recordBlock("content_provider_black_list");
            return false;
        }
        if (this.configProvider.config.getAdsTouchPointBlackList().contains(touchPoint)) {
            Logger2.log("Avoid show ad because " + touchPoint.getTouchPoint() + " is in adsTouchPointBlackList");
            recordBlock("touch_point_black_list");
            return false;
        }
        // A missing preference reads as 0, so the elapsed time is the whole current epoch time and
        // the rest-time check passes.
        long last = this.prefCache.store.preferences.getLong("last_time_interstitial_shown", 0L);
        // Example: with a rest time of 60 s and the last interstitial shown 30 000 ms ago, 30 000
        // < 60 000, so the ad is blocked until 60 s have passed.
        if (System.currentTimeMillis() - last < TimeUnit.SECONDS.toMillis(this.configProvider.config.getInterstitialRestTimeSec())) {
            Logger2.log("Avoid show ad because interstitialRestTimeSec");
            recordBlock("rest_time");
            return false;
        }
        return true;
    }

    /**
     * Builds one event whose dimensions are fixed except the dismiss reason, so only the reason
     * tells the three block cases apart.
     */
    public final void recordBlock(final String reason) {
        final Analytics instance = Analytics.INSTANCE;
        final AnalyticsEvent[] array = new AnalyticsEvent[6];
        array[0] = new AnalyticsEvent.DimensionDismissReason(reason);
        array[1] = new AnalyticsEvent.DimensionScreen("interstitial");
        array[2] = new AnalyticsEvent.DimensionFunnel("dev reports");
        array[3] = new AnalyticsEvent.DimensionProvider("gam");
        array[4] = new AnalyticsEvent.DimensionMetric("cpm");
        array[5] = new AnalyticsEvent.DimensionFormat("full screen");
        instance.reportEvent(new AnalyticsEvent2("dev - ad shown fail", false, false, null, DimensionSetKt.dimensionSetOf(array)));
    }
}
