/*
 * Persists the restricted-data-processing flag as integer 1 or 0 under the key gad_rdp. It writes
 * to the preferences file named after the package name plus _preferences, and the write finishes
 * before the method logs and returns.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public final class RestrictedDataPrefs implements RestrictedDataStore {
    public final Context context;

    public RestrictedDataPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public void setRestrictedDataProcessing(boolean enabled) {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Mode 0 is MODE_PRIVATE. The name follows the same package-name-plus-_preferences pattern
        // that PreferenceManager uses for its default file, so readers of the default preferences
        // see this key.
        SharedPreferences sharedPreferences = context.getSharedPreferences(Intrinsics.stringPlus(context.getPackageName(), "_preferences"), 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(\n  …edPreferencesMode()\n    )");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putInt("gad_rdp", enabled ? 1 : 0);
        // commit writes synchronously on the calling thread and returns only after the value is
        // persisted; apply would return before the disk write.
        editor.commit();
        Logger.log(Intrinsics.stringPlus("save Restricted Data Processing (rdp) to shared pref, enabled = ", Boolean.valueOf(enabled)));
    }
}
