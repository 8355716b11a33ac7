package app.ads;

import com.ironsource.aura.news.data.TouchPoint;

public interface AdGate {

    // Decide whether an ad is allowed to be shown.
    boolean shouldShowAd(String provider, TouchPoint touchPoint);

}
