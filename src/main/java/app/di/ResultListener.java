package app.di;

import com.google.android.gms.internal.ads.zzdrk;

/** Told the stage and label of a finished task. */
public interface ResultListener {
    void onResult(zzdrk stage, String label);
}
