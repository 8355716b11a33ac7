/*
 * Caches interstitial ads by network name and then by ad unit id, and creates one on a cache miss.
 * On a miss, getInterstitialAd builds an ads2.InterstitialAdManager from the shared request
 * factory, a fresh RandomIdGenerator, the cooldown and the preload callback. Each new ad is stored
 * under the key "gam", so a later lookup with network "gam" and the same id returns that cached
 * instance. preloadListener must be assigned before the first miss, or the lookup throws.
 */
package ads;

import ad.preload.AdCooldown;
import ad.preload.PreloadCallback;

import ads2.AdRequestFactory;

import android.content.Context;

import aura.config.ConfigProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

import logging.Logger;

public final class InterstitialAdManager {
    /**
     * The outer key is the network name and the inner key is the ad unit id; LinkedHashMap keeps
     * both in insertion order.
     */
    public final Map<String, Map<String, InterstitialAd>> adCache;
    public final ConfigHolder adUnitProvider;
    public final Context context;
    public final ConfigProvider configProvider;
    /**
     * The constructor leaves this unset, so it must be assigned before getInterstitialAd creates
     * an ad; otherwise that call throws UninitializedPropertyAccessException.
     */
    public PreloadCallback preloadListener;
    public final AdCooldown preloadValidator;
    public final AdRequestFactory requestFactory;

    public InterstitialAdManager(Context context, ConfigHolder adUnitProvider, ConfigProvider configProvider, AdCooldown adsPreloadValidator, AdRequestFactory requestFactory) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adUnitProvider, "adUnitProvider");
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        Intrinsics.checkNotNullParameter(adsPreloadValidator, "adsPreloadValidator");
        Intrinsics.checkNotNullParameter(requestFactory, "requestFactory");
        this.adUnitProvider = adUnitProvider;
        this.configProvider = configProvider;
        this.preloadValidator = adsPreloadValidator;
        this.requestFactory = requestFactory;
        this.context = context.getApplicationContext();
        this.adCache = new LinkedHashMap<>();
    }

    public final InterstitialAd getInterstitialAd(String network, String adUnitId) {
        Map<String, InterstitialAd> gamAds;
        Map<String, InterstitialAd> map = this.adCache.get(network);
        // A missing network map and a missing id both count as a miss and lead to creating a new
        // ad.
        InterstitialAd interstitialAd = map == null ? null : map.get(adUnitId);
        if (interstitialAd == null) {
            Logger.log("Create interstitialAd");
            Context context = this.context;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            AdRequestFactory adRequestFactory = this.requestFactory;
            RandomIdGenerator randomIdGenerator = new RandomIdGenerator();
            AdCooldown adCooldown = this.preloadValidator;
            PreloadCallback preloadCallback = this.preloadListener;
            if (preloadCallback != null) {
                ads2.InterstitialAdManager gamInterstitialAd = new ads2.InterstitialAdManager(context, adRequestFactory, randomIdGenerator, adUnitId, adCooldown, preloadCallback);
                Map<String, InterstitialAd> map2 = this.adCache.get("gam");
                if (map2 == null) {
                    gamAds = null;
                } else {
                    // The existing gam map is copied, the new ad is added to the copy, and the
                    // copy replaces the old inner map. For example, if gam held id a and id b is
                    // requested, gam now maps to a new map holding a and b.
                    gamAds = MapsKt.toMutableMap(map2);
                }
                if (gamAds == null) {
                    gamAds = new LinkedHashMap<>();
                }
                gamAds.put(adUnitId, gamInterstitialAd);
                this.adCache.put("gam", gamAds);
                return gamInterstitialAd;
            }
            // Reached only when preloadListener is null; this helper always throws, so the
            // following throw never runs.
            Intrinsics.throwUninitializedPropertyAccessException("preloadListener");
            throw null;
        }
        Logger.log("Receive interstitialAd from cache");
        return interstitialAd;
    }
}
