package app.di;

import android.content.Context;
import android.os.Bundle;

/** Collects signals as a Bundle, possibly later. */
public interface BundleSignalSource {
    AsyncResult<Bundle> getSignals(Context context);
}
