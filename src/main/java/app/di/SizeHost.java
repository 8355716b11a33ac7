package app.di;

import com.google.android.gms.internal.ads.zzazn;

/** Gives the size of an ad web view. */
public interface SizeHost {
    zzazn getAdSize();
}
