/*
 * Acts as an inert ad manager: its operations do nothing or return null, false or an empty Bundle.
 * The exceptions are setListener, which stores the listener, and showVersionError, which logs a
 * warning and posts follow-up work to the main thread.
 */
package app.di;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzava;

import logging.Strings;
import wrapper.ObjectHandle;

public final class LiteAdsStub extends AdManagerBase {
    /**
     * Null until setListener runs; nothing else in this class writes it.
     */
    public AdManagerListener listener;

    @Override
    public final void showVersionError(zzava versionInfo) {
        Strings.warn("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        MainThread.handler.post(new PostedTask(this, 0));
    }

    @Override
    public final VideoControlHandle getVideoController() {
        return null;
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void setAdContainer(ObjectHandle handle) {
    }

    @Override
    public final void setUserId(String userId) {
    }

    @Override
    public final void attachView(ObjectHandle handle) {
    }

    @Override
    public final void setAdUnitId(String adUnitId) {
    }

    @Override
    public final void setAdListener(AdListenerBinder adListener) {
    }

    @Override
    public final void destroy() {
    }

    /**
     * Both readiness checks here report false unconditionally.
     */
    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void setDisplayView(ObjectHandle handle) {
    }

    @Override
    public final boolean isLoaded() {
        return false;
    }

    @Override
    public final void stopLoading() {
    }

    @Override
    public final String getMediationAdapterClassName() {
        return null;
    }

    @Override
    public final void showAd(ObjectHandle handle) {
    }

    @Override
    public final void setRewardedListener(RewardedListenerBinder rewardedListener) {
    }

    @Override
    public final void setImmersiveMode(boolean z) {
    }

    @Override
    public final void setListener(AdManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setCustomData(String data) {
    }

    @Override
    public final Bundle getAdMetadata() {
        return new Bundle();
    }

    @Override
    public final void cancel() {
    }
}
