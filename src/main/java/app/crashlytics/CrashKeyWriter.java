/*
 * Forwards string key-value pairs to Firebase Crashlytics as custom keys that are attached to
 * crash reports.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

public final class CrashKeyWriter {
    public final FirebaseCrashlytics crashlytics;

    public CrashKeyWriter(FirebaseCrashlytics crashlytics) {
        this.crashlytics = crashlytics;
    }

    public final void setCustomKey(String key, String value) {
        // Only the value is null-checked; the key and the injected Crashlytics instance are used
        // unchecked.
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.crashlytics.setCustomKey(key, value);
    }
}
