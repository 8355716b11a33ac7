/*
 * Contributes no signals: it ignores the context and returns an AsyncResult built from a new empty
 * Bundle.
 */
package app.di;

import android.content.Context;
import android.os.Bundle;

public final class EmptyBundleSignalProvider implements BundleSignalSource {
    @Override
    public final AsyncResult<Bundle> getSignals(Context context) {
        return com.google.android.gms.internal.ads.v2_2.r(new Bundle());
    }
}
