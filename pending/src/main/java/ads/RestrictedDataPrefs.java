package ads;

import android.content.Context;
import android.content.SharedPreferences;

import hg.Intrinsics;

import logging.Logger;

public final class RestrictedDataPrefs implements RestrictedDataStore {
    public final Context context;

    public RestrictedDataPrefs(Context context) {
        Intrinsics.e(context, "context");
        this.context = context;
    }

    @Override
    public void setRestrictedDataProcessing(boolean enabled) {
        Context context = this.context;
        Intrinsics.e(context, "<this>");
        SharedPreferences sharedPreferences = context.getSharedPreferences(Intrinsics.l(context.getPackageName(), "_preferences"), 0);
        Intrinsics.d(sharedPreferences, "getSharedPreferences(\n  …edPreferencesMode()\n    )");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.d(editor, "editor");
        editor.putInt("gad_rdp", enabled ? 1 : 0);
        editor.commit();
        Logger.log(Intrinsics.l("save Restricted Data Processing (rdp) to shared pref, enabled = ", Boolean.valueOf(enabled)));
    }
}
