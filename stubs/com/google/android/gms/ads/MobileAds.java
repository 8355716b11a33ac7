/* Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run and reports each call to the log; no ads are served. Only the members called. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Starts the ad network and tells the listener when that is done. */
public final class MobileAds {
    static final String TAG = "GoogleMobileAds";

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i(TAG, "MobileAds.initialize: " + context.getPackageName());
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus() { });
        }
    }
}
