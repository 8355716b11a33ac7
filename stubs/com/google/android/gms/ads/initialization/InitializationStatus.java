/* Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run and reports each call to the log; no ads are served. Only the members called. */
package com.google.android.gms.ads.initialization;

/** The status the ad network reports once it is started. */
public interface InitializationStatus {
}
