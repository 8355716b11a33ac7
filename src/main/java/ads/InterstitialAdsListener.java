/*
 * Callbacks for interstitial load and show events, each carrying the ad unit id. onAdClosed,
 * onAdShowFailed and onAdShowRequested default to doing nothing, so an implementer only has to
 * provide the other six.
 */
package ads;

public interface InterstitialAdsListener {
    default void onAdClosed(String adUnitId, boolean preloaded) {
    }

    void onAdFailedToLoad(String adUnitId);

    void onAdLoaded(String adUnitId);

    void onAdLoadFailed(int code, String message, String adUnitId);

    void onAdReady(String adUnitId, boolean preloaded);

    default void onAdShowFailed(int code, String message, String adUnitId, boolean preloaded) {
    }

    default void onAdShowRequested(String adUnitId) {
    }

    void onAdShown(String adUnitId, boolean preloaded);

    void onAdShowResult(int code, String adUnitId, String message, boolean shown);
}
