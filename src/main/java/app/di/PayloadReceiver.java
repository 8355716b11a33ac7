package app.di;

import com.google.android.gms.internal.ads.zzvg;

/** Takes an ad response payload. */
public interface PayloadReceiver {
    void receive(zzvg payload);
}
