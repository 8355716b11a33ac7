package bundles;

import android.os.Bundle;

/** Bundle helpers. */
public final class BundleUtil {
    private BundleUtil() {
    }

    /** The Bundle stored under key, or a new empty one when there is none. */
    public static Bundle childBundle(Bundle parent, String key) {
        Bundle child = parent.getBundle(key);
        return child != null ? child : new Bundle();
    }
}
