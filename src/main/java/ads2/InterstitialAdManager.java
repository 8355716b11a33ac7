/*
 * Manages one GAM interstitial slot. tryLoad fetches an ad asynchronously and caches it in
 * interstitialAd, and show records the activity and whether to display. Whichever of load
 * completion or show arrives second calls showLoadedAd, which shows the ad once and clears the
 * cached ad and the activity. A cached ad is reused only while the validator reports it is in
 * cooldown; otherwise an expiry event is reported and a new load starts. The listener gets load,
 * show and close events tagged with adId.
 */
package ads2;

import android.app.Activity;
import android.content.Context;

import ad.preload.AdCooldown;
import ad.preload.PreloadCallback;

import ads.InterstitialAd;
import ads.InterstitialAdsListener;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.ironsource.aura.news.analytics.Analytics;

import events.AnalyticsEvent;
import events.AnalyticsEvent2;

import ids.AdIdProvider;

import com.ironsource.aura.news.analytics.DimensionSetKt;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

/*
 * GAM interstitial ad: loads through the request factory and is shown once both
 * the ad and an activity are available.
 */
public final class InterstitialAdManager implements InterstitialAd {

    public final AdRequestFactory requestFactory;

    public final AdIdProvider idProvider;
    public final String adUnit;
    public final AdCooldown adsPreloadValidator;
    public final PreloadCallback adsTracker;

    public final Context context;
    /**
     * Loaded ad not yet shown; it is null before the first load completes and after showLoadedAd
     * consumes it.
     */
    public AdManagerInterstitialAd interstitialAd;
    /**
     * Drawn from idProvider at the start of each network load and reported with every listener
     * callback and analytics event; a cache hit keeps the previous id.
     */
    public String adId = "";
    /**
     * Set to true on a cache hit, otherwise taken from the tryLoad argument; InterstitialCallback
     * passes it to the close, show and show-failed callbacks.
     */
    public boolean preload;

    /**
     * Set by show and reset by every tryLoad; when true, onAdLoaded shows the ad as soon as it
     * arrives.
     */
    public boolean showWhenLoaded;
    public Activity activity;

    public InterstitialAdManager(
            Context context,
            AdRequestFactory requestFactory,
            AdIdProvider idProvider,
            String adUnit,
            AdCooldown adsPreloadValidator,
            PreloadCallback adsTracker) {
        this.requestFactory = requestFactory;
        this.idProvider = idProvider;
        this.adUnit = adUnit;
        this.adsPreloadValidator = adsPreloadValidator;
        this.adsTracker = adsTracker;
        // Only the application context is kept, so a context passed in as an activity is not
        // retained across the asynchronous load.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getAdUnitId() {
        return adId;
    }

    @Override
    public boolean tryLoad(boolean preload, InterstitialAdsListener listener) {
        // A new load drops any pending show-on-load request, so show must be called again after
        // this.
        showWhenLoaded = false;

        if (interstitialAd != null) {
            // Example: with a cached ad and the validator still in cooldown, this returns true at
            // once, no request is made and adId keeps its old value.
            if (adsPreloadValidator.isInCooldown()) {
                Logger.log("Avoid load ad again - ad is available in cache");
                this.preload = true;
                return true;
            } else {
                // The cached ad is past its cooldown, so it is reported as expired and the method
                // falls through to a fresh load that replaces it in the callback.
                AnalyticsEvent2 event =
                        new AnalyticsEvent2(
                                "ad loading expired",
                                false,
                                false,
                                null,
                                DimensionSetKt.dimensionSetOf(
                                        new AnalyticsEvent.DimensionDismissReason("timeout "
                                                + adsPreloadValidator.getCooldownMillis() + " minutes"),
                                        new AnalyticsEvent.DimensionFunnel("ad product funnel"),
                                        new AnalyticsEvent.DimensionAdType("ad"),
                                        new AnalyticsEvent.DimensionAdUnit(adId),
                                        new AnalyticsEvent.DimensionLoadType(preload ? "preload" : "non-preload"),
                                        new AnalyticsEvent.DimensionAdFormat("interstitial")));
                Analytics.INSTANCE.reportEvent(event);
            }
        }
        this.preload = preload;

        // A fresh id is drawn for every network load; the null check throws before a null id can
        // be assigned.
        String id = idProvider.getId();
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        adId = id;

        Logger.log("Loading ad, adUnit = " + adUnit);
        AdManagerInterstitialAd.load(
                context,
                adUnit,
                requestFactory.createRequest().build(),
                new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd ad) {
                        Intrinsics.checkNotNullParameter(ad, "ad");
                        Logger.log("Ad loaded! adUnit = " + adUnit);
                        // markShown is called at load time, and the validator's cooldown check in
                        // tryLoad later decides whether this cached ad is reused.
                        adsPreloadValidator.markShown();
                        if (listener != null) {
                            listener.onAdLoaded(adId);
                        }
                        // The ad is cached and given a callback before any immediate show;
                        // showLoadedAd then replaces that callback with one bound to its own
                        // listener.
                        interstitialAd = ad;
                        ad.setFullScreenContentCallback(new InterstitialCallback(listener, InterstitialAdManager.this, ad));
                        // Covers a show call with true made while this load was in flight, when
                        // showLoadedAd found no ad and did nothing.
                        if (showWhenLoaded) {
                            showLoadedAd(listener);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // On failure interstitialAd is left unchanged, so an earlier cached ad, if
                        // any, stays in place.
                        Logger.tree.warn("AdFailedToLoad: adUnit = " + adUnit + ", (" + error.getCode() + ") -> " + error.getMessage());
                        if (listener != null) {
                            listener.onAdLoadFailed(error.getCode(), error.getMessage(), adId);
                        }
                    }
                });
        // False tells the caller that a network load was started instead of a cached ad being
        // reused; the outcome arrives only through the listener.
        return false;
    }

    @Override
    public void show(Activity activity, boolean showWhenLoaded, InterstitialAdsListener listener) {
        // With showWhenLoaded false the activity is only remembered, and nothing is shown until a
        // later show call passes true.
        this.showWhenLoaded = showWhenLoaded;
        this.activity = activity;
        if (showWhenLoaded) {
            showLoadedAd(listener);
        }
    }

    public final void showLoadedAd(InterstitialAdsListener listener) {
        // Does nothing unless both an ad and an activity are present; afterwards both references
        // are cleared, so the same ad can't be shown twice.
        if (interstitialAd != null && activity != null) {
            Logger.log("Show GAM interstitial ad");
            // The new callback binds this call's listener, which may differ from the one given to
            // tryLoad.
            interstitialAd.setFullScreenContentCallback(
                    new InterstitialCallback(listener, this, interstitialAd));
            if (listener != null) {
                listener.onAdShowRequested(adId);
            }
            interstitialAd.show(activity);
            interstitialAd = null;
            activity = null;
        }
    }
}
