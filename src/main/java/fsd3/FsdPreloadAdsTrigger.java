/*
 * Reacts to FSD state transitions by asking the interstitial preloader to start loading ads. On
 * each transition it reads the trigger state from the current config, so a config change takes
 * effect at the next transition. Only the current state is compared. Preloading runs when its
 * State subtype matches the trigger. NONE disables preloading and logs that choice.
 */
package fsd3;

import app.pairs.PairMerger;

import aura.config.ConfigProvider;

import com.ironsource.aura.news.ads.preload.PreloadTrigger;
import com.ironsource.aura.news.fsd.FsdStatePreloadAdsTrigger;

import ad.preload.InterstitialPreloader;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

import logging.Logger2;

import state.State;

/**
 * Preloads ads when the FSD state matches the trigger set in the config.
 */
public final class FsdPreloadAdsTrigger implements PairMerger {

    public final InterstitialPreloader preloadAdsManager;
    public final ConfigProvider configProvider;

    public FsdPreloadAdsTrigger(InterstitialPreloader preloadAdsManager, ConfigProvider configProvider) {
        Intrinsics.checkNotNullParameter(preloadAdsManager, "preloadAdsManager");
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        this.preloadAdsManager = preloadAdsManager;
        this.configProvider = configProvider;
    }

    @Override
    public void merge(State oldState, State currentState) {
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        boolean preloadAds;
        // Read on every call rather than cached, so the latest config always decides.
        FsdStatePreloadAdsTrigger fsdStatePreloadAdsTrigger = configProvider.config.getFsdStateAdsPreloadTrigger();
        switch (fsdStatePreloadAdsTrigger) {
            case SCHEDULING:
                preloadAds = currentState instanceof State.Scheduling;
                break;
            case CHECKING_ELIGIBILITY:
                preloadAds = currentState instanceof State.CheckingEligibility;
                break;
            case READY:
                preloadAds = currentState instanceof State.Ready;
                break;
            case STARTED_EXPERIENCE:
                preloadAds = currentState instanceof State.StartedExperience;
                break;
            case SHOWN_EXPERIENCE:
                preloadAds = currentState instanceof State.ShownExperience;
                break;
            case NONE:
                Logger2.log("Avoid preloading ads on FSD state changed - disabled in config");
                preloadAds = false;
                break;
            // Reached only by an enum value with no case above; it throws rather than silently
            // skipping the preload.
            default:
                throw new NoWhenBranchMatchedException();
        }

        if (preloadAds) {
            // The state name goes along so the preload can be traced back to the state that caused
            // it.
            preloadAdsManager.startPreloadInterstitialAds(PreloadTrigger.FSD, currentState.getName());
        }
    }
}
