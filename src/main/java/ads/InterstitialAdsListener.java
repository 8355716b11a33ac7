package ads;

public interface InterstitialAdsListener {
    void onAdClosed(String adUnitId);

    void onAdFailedToLoad(String adUnitId);

    void onAdLoaded(String adUnitId, boolean preloaded);

    void onAdReady(String adUnitId, boolean preloaded);

    void onAdShowFailed(int code, String adUnitId, String message);

    void onAdShowResult(int code, String adUnitId, String message, boolean shown);
}
