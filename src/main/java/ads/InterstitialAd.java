/*
 * Contract for an interstitial ad tied to one ad unit id, which can be loaded and shown, with
 * results sent to a listener.
 */
package ads;

import android.app.Activity;

public interface InterstitialAd {
    String getAdUnitId();

    void show(Activity activity, boolean preload, InterstitialAdsListener interstitialAdsListener);

    boolean tryLoad(boolean preload, InterstitialAdsListener interstitialAdsListener);
}
