/*
 * Keeps a Datastore whose preferences file name is prefixed with the SDK product, and moves values
 * out of the unprefixed file of the same base name when that file exists. The constructor opens
 * the prefixed file through the superclass first, so that migration can write into it. Migration
 * copies every entry across, then deletes the old file, or empties it if deletion fails.
 */
package com.ironsource.aura.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.log.ALog;

import java.io.File;

public class AuraInstanceDatastore extends Datastore {

    public AuraInstanceDatastore(SdkContext sdkContext, String preferencesFileName) {
        super(sdkContext.getContext(), buildPreferencesName(sdkContext, preferencesFileName));
        if (Utils.getSharedPrefsFile(sdkContext.getContext(), preferencesFileName).exists()) {
            ALog.INSTANCE.d("Detected old shared preferences files - migrating values...");
            migrateOldPreferences(sdkContext, preferencesFileName);
        }
    }

    private static String buildPreferencesName(SdkContext sdkContext, String name) {
        String product = sdkContext.getProduct();
        // For example, product "p" and name "prefs" give the file name "p_prefs".
        return product + "_" + name;
    }

    private void migrateOldPreferences(SdkContext actx, String preferenceName) {
        // Open preferences as usual.
        SharedPreferences oldPrefs = actx.getContext()
                .getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

        // Migrate values from old preferences to the new ones.
        putAll(oldPrefs.getAll());

        // Log how many values were migrated.
        ALog.INSTANCE.d("Migrated " + oldPrefs.getAll().size() +
                " values from " + preferenceName + " to " + buildPreferencesName(actx, preferenceName));

        // Delete old file.
        File file = Utils.getSharedPrefsFile(actx.getContext(), preferenceName);
        // Fall back to clearing its content if not deleted.
        if (!file.delete()) {
            ALog.INSTANCE.w("Failed deleting old shared prefs file, using clear() instead to remove its content. " +
                    "(path=" + file.getPath() + ")");
            // Emptying the file instead of deleting it means a later migration finds no stale
            // values to copy over the newer ones.
            oldPrefs.edit().clear().apply();
        }
    }
}
