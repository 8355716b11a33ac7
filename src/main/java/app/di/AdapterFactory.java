/*
 * Creates adapters either from a request plus a mode, or from an ad unit id.
 */
package app.di;

import com.google.android.gms.internal.ads.zzatq;

public interface AdapterFactory {
    AdapterHandle create(zzatq request, int mode);

    MediationAdapter create(String adUnitId);
}
