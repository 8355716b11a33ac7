package com.ironsource.aura.news.ads;

import android.os.Handler;
import android.os.Looper;

import ads.AdRetryState;
import ads.InterstitialAd;
import ads.InterstitialAdsListener;
import ads.ShowAdRunnable;

import logging.Logger;

/**
 * Listens to one real-time load of an interstitial for the screen's listener: a failed load is tried
 * again by the real-time retry policy (not after a no fill), and every other event is passed on.
 */
public final class InterstitialLoadCallback implements InterstitialAdsListener {
    public final InterstitialAdsListener listener;
    public final AdRetryState retryState;
    public final int retryAttempt;
    public final InterstitialAd interstitialAd;

    public InterstitialLoadCallback(InterstitialAdsListener listener, AdRetryState retryState, int retryAttempt, InterstitialAd interstitialAd) {
        this.listener = listener;
        this.retryState = retryState;
        this.retryAttempt = retryAttempt;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoadFailed(int code, String message, String adUnitId) {
        int next = retryAttempt + 1;
        // 3: no fill
        if (code != 3 && retryState.configProvider.config.getAdsPolicy().getRealtime().getRetryLoadingAdsEnabled()
                && retryState.retryPolicy.isAttemptAllowed(next)) {
            Logger.log("retry load interstitial ad #" + next);
            new Handler(Looper.getMainLooper()).postDelayed(new ShowAdRunnable(retryState, interstitialAd, next, listener), retryState.retryPolicy.getDelayMillis(next));
        } else {
            listener.onAdLoadFailed(code, message, adUnitId);
        }
    }

    @Override
    public void onAdClosed(String adUnitId, boolean preloaded) {
        listener.onAdClosed(adUnitId, preloaded);
    }

    @Override
    public void onAdFailedToLoad(String adUnitId) {
        listener.onAdFailedToLoad(adUnitId);
    }

    @Override
    public void onAdLoaded(String adUnitId) {
        listener.onAdLoaded(adUnitId);
    }

    @Override
    public void onAdReady(String adUnitId, boolean preloaded) {
        listener.onAdReady(adUnitId, preloaded);
    }

    @Override
    public void onAdShowFailed(int code, String message, String adUnitId, boolean preloaded) {
        listener.onAdShowFailed(code, message, adUnitId, preloaded);
    }

    @Override
    public void onAdShowRequested(String adUnitId) {
        listener.onAdShowRequested(adUnitId);
    }

    @Override
    public void onAdShown(String adUnitId, boolean preloaded) {
        listener.onAdShown(adUnitId, preloaded);
    }

    @Override
    public void onAdShowResult(int code, String adUnitId, String message, boolean shown) {
        listener.onAdShowResult(code, adUnitId, message, shown);
    }
}
