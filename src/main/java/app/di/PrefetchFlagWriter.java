/*
 * Bundle signal that sets sdk_prefetch to true on the target; it holds no state, so one shared
 * INSTANCE is enough.
 */
package app.di;

import android.os.Bundle;

public final class PrefetchFlagWriter implements BundleSignal {
    public static final BundleSignal INSTANCE = new PrefetchFlagWriter();

    @Override
    public final void populate(Object target) {
        ((Bundle) target).putBoolean("sdk_prefetch", true);
    }
}
