package adevents;

import com.google.android.gms.internal.ads.zzcaf;

/** Told of an event on an ad. */
public interface AdEventListener {
    void onAdEvent(zzcaf ad);
}
