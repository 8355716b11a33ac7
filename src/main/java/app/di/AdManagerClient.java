/*
 * Binder-facing interface, extending IInterface, for driving one ad manager. It covers loading,
 * showing, pausing, resuming, stopping, cancelling and destroying; setting size, video, mute and
 * immersive options; and attaching many kinds of listener and callback. It also reads back the ad
 * unit, adapter name, metadata, size, video controller and wrapped objects. It fixes no call order
 * or threading, leaving both to implementations.
 */
package app.di;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzaau;
import com.google.android.gms.internal.ads.zzvl;
import com.google.android.gms.internal.ads.zzvs;
import com.google.android.gms.internal.ads.zzvx;
import com.google.android.gms.internal.ads.zzzi;

public interface AdManagerClient extends IInterface {
    String getMediationAdapterClassName();

    void setUserId(String userId);

    void setAppEventCallback(AppEventCallback callback, String name);

    Bundle getAdMetadata();

    AdCallback getAdEventCallback();

    void setPlayStorePurchaseListener(PurchaseListener listener);

    void setAdSizeOptions(zzvx options);

    void setPaidEventListener(PaidEventListener listener);

    DeferredAdListener getAdEventListenerWrapper();

    boolean isLoading();

    void cancel();

    void setVideoOptions(zzaau options);

    void setCallbackBinder(CallbackBinder binder);

    void setOnAdMetadataListener(AdMetadataListener listener);

    void setImmersiveMode(boolean enabled);

    boolean isReady();

    void pause();

    String getAdUnitName();

    void resume();

    void setOnAdRequestListener(AdRequestListener listener);

    void setDeferredAdListener(DeferredAdListener listener);

    void setAdSize(zzvs adSize);

    void setMuted(boolean muted);

    zzvs getAdSizeInfo();

    void setNativeAdOptions(zzzi options);

    String getAdUnitId();

    void setAdEventListener(CorrelationListener listener);

    com.google.android.gms.dynamic.IObjectWrapper getInnerWrapper();

    void setFullScreenCallback(FullScreenCallback callback);

    /**
     * There are two load entry points: this one returns only a boolean, while loadAdWithCallback
     * passes results to a LoadCallback.
     */
    boolean loadAd(zzvl request);

    void loadAdWithCallback(zzvl request, LoadCallback callback);

    void stopLoading();

    void showInterstitial();

    void setFullScreenContentCallback(AdCallback callback);

    void setFullScreenContentListener(FullScreenContentListener listener);

    AdListenerHandle getAdListener();

    VideoController getVideoController();

    void setMediationAdapterName(String name);

    void setOnAdClickListener(AdClickListener listener);

    void setContext(com.google.android.gms.dynamic.IObjectWrapper context);

    void destroy();
}
