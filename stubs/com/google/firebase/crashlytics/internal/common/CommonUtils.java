/*
 * Stand-in for the Crashlytics helper that looks up a resource id by name; Crashlytics is not
 * served here. It looks the name up in the app's own package.
 */
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static int getResourcesIdentifier(Context context, String key, String resourceType) {
        return context.getResources().getIdentifier(key, resourceType, context.getPackageName());
    }
}
