/*
 * Decides at construction whether automatic data collection is on. It prefers a value stored in a
 * per-key preferences file, then the app manifest's meta-data, and otherwise defaults to true. On
 * API 24 and later the preferences live in device-protected storage, which stays readable before
 * the user unlocks the device.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

public class DataCollectionConfig {
    public final Publisher callback;
    public final Context context;
    public final SharedPreferences preferences;
    public boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String persistenceKey,
                         Publisher publisher) {
        Context deviceProtectedContext = context;
        if (Build.VERSION.SDK_INT >= 24) {
            deviceProtectedContext = ContextCompat.createDeviceProtectedStorageContext(context);
        }
        this.context = deviceProtectedContext;
        // Each persistenceKey gets its own preferences file; for example, key "abc" reads
        // "com.google.firebase.common.prefs:abc".
        this.preferences = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
        this.callback = publisher;
        this.dataCollectionEnabled = readAutoDataCollectionEnabled();
    }

    private boolean readAutoDataCollectionEnabled() {
        if (preferences.contains("firebase_data_collection_default_enabled")) {
            // The true default is never used here, since contains already confirmed that the key
            // exists.
            return preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo applicationInfo =
                            pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null
                            && applicationInfo.metaData != null
                            && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
            return true;
        }
    }
}
