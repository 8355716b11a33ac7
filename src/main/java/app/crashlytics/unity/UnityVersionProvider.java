/*
 * Reads a Unity version from a string resource on the first call and caches it in fields, so later
 * calls skip the lookup.
 */
package app.crashlytics.unity;

import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

public class UnityVersionProvider {
    public final Context context;
    public String unityVersion;
    public boolean unityVersionChecked = false;

    public UnityVersionProvider(Context context) {
        this.context = context;
    }

    public String getUnityVersion() {
        // The flag marks the lookup as done even when no version was found, so a missing resource
        // is looked up only once.
        if (!this.unityVersionChecked) {
            int resourceId = CommonUtils.getResourcesIdentifier(this.context, "com.google.firebase.crashlytics.unity_version", "string");
            String version = null;
            // An identifier of zero means the resource does not exist, and the version stays null.
            if (resourceId != 0) {
                version = this.context.getResources().getString(resourceId);
                String message = "Unity Editor version is: " + version;
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", message, null);
                }
            }
            this.unityVersion = version;
            this.unityVersionChecked = true;
        }
        String cachedVersion = this.unityVersion;
        if (cachedVersion != null) {
            return cachedVersion;
        }
        return null;
    }
}
