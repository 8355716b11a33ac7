/*
 * Binder-facing callback interface, extending IInterface, through which ad events are reported.
 * These cover load success and failure, opening, closing, clicks, impressions, video progress,
 * rewards, app events, metadata and collected signals, along with setters that attach further
 * callbacks. It sets no call order or threading; implementations decide which events they act on.
 */
package app.di;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzavj;
import com.google.android.gms.internal.ads.zzvg;

public interface AdEventListener extends IInterface {
    void onAdFailed(int code, String message);

    void onAdImpression();

    void onAdSkipped();

    void setOrientation(int orientation);

    void onVideoComplete();

    void onCustomEvent(String name, String value);

    void onAdLoadedWithResponse(zzvg response);

    void onAdMetadata(Bundle metadata);

    void onAppEvent(String name);

    void setPaidEventCallback(PaidEventCallback callback);

    void onRewardItem(RewardItemHandle item, String data);

    void onVideoStart();

    void onAdDismissed();

    void setRewardedAdCallback(zzavj callback);

    void onAdOpened();

    void setAdListener(AdListenerTarget listener);

    void onAdLeftApplication();

    void onVideoEnd();

    void onAdClosed();

    void onSignalsCollected(String signals);

    void onAdLoadSuccess(zzvg response);

    void onRewarded();

    void onVideoFailed(int code);

    void onAdClicked();
}
