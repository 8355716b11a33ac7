package app.di;

import com.google.android.gms.internal.ads.zzvg;

/** Receives an ad error. */
public interface ValueReceiver {
    void receive(zzvg value);
}
