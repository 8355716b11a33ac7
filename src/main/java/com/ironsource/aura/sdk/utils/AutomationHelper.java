/*
 * Reads automation test-mode flags, each a boolean kept in one shared preferences file that
 * defaults to false, and names the JSON payload files used for injection.
 * prepareInjectedFilesIfNeeded merges every entry of a separate staging preferences file into that
 * flags file and then empties the staging file. Staged flags are therefore seen by the getters
 * only after it has run.
 */
package com.ironsource.aura.sdk.utils;

import android.content.Context;

import com.ironsource.aura.sdk.log.ALog;

public class AutomationHelper {

    /**
     * Names of the JSON payload files, one for each kind of injection.
     */
    public static final String APPS_UPDATES_FILE_NAME = "appsUpdates.json";
    public static final String CONFIG_FILE_NAME = "config.json";
    public static final String APP_DATAS_FILE_NAME = "app_datas.json";
    public static final String APP_PROMOTION_FILE_NAME = "app_promotion.json";
    public static final String TOKEN_FILE_NAME = "token.json";

    /**
     * Suffix that getAttributionPayloadFileForPackage joins to a package name.
     */
    public static final String SYSTEM_INSTALLER_ATTRIBUTION_FILE_NAME_POSTFIX = "system_installer_attribution.json";

    /**
     * Each getter opens the flags file on every call, so it returns the value stored at that
     * moment, and a missing key reads as false.
     */
    public static boolean isTokenInjectionEnabled(Context context) {
        return new Datastore(context, "aura_sdk_automation_preferences").
                getBoolean("PREF_KEY_TOKEN_INJECTION_TEST_MODE_ENABLED", false);
    }

    public static boolean isAppUpdatesInjectionEnabled(Context context) {
        return new Datastore(context, "aura_sdk_automation_preferences")
                .getBoolean("PREF_KEY_APPS_UPDATES_TEST_MODE_ENABLED", false);
    }

    public static boolean isConfigInjectionEnabled(Context context) {
        return new Datastore(context, "aura_sdk_automation_preferences")
                .getBoolean("PREF_KEY_CONFIG_TEST_MODE_ENABLED", false);
    }

    public static boolean isAppDataInjectionEnabled(Context context) {
        return new Datastore(context, "aura_sdk_automation_preferences")
                .getBoolean("PREF_KEY_APP_DATAS_TEST_MODE_ENABLED", false);
    }

    public static boolean isProductFeedInjectionEnabled(Context context) {
        return new Datastore(context, "aura_sdk_automation_preferences")
                .getBoolean("PREF_KEY_PRODUCT_FEED_TEST_MODE_ENABLED", false);
    }

    public static boolean isBiReportsDevModeEnabled(Context context) {
        return new Datastore(context, "aura_sdk_automation_preferences")
                .getBoolean("PREF_KEY_BI_REPORTS_DEV_MODE_ENABLED", false);
    }

    public static boolean isAppPromotionInjectionEnabled(Context context) {
        return new Datastore(context, "aura_sdk_automation_preferences")
                .getBoolean("PREF_KEY_APP_PROMOTION_TEST_MODE_ENABLED", false);
    }

    public static boolean isSystemInstallerAttributionInjectionEnabled(Context context) {
        return new Datastore(context, "aura_sdk_automation_preferences")
                .getBoolean("PREF_KEY_SYSTEM_INSTALLER_ATTRIBUTION_TEST_MODE_ENABLED", false);
    }

    /**
     * Dots become underscores, so "com.example.app" maps to
     * "com_example_app_system_installer_attribution.json".
     */
    public static String getAttributionPayloadFileForPackage(String packageName) {
        packageName = packageName.replace(".", "_");
        return packageName + "_" + SYSTEM_INSTALLER_ATTRIBUTION_FILE_NAME_POSTFIX;
    }

    public static void prepareInjectedFilesIfNeeded(Context context) {
        long start = System.nanoTime();
        // Entries from the staging file overwrite flags with the same key and leave the other
        // existing flags unchanged.
        Datastore injectedFlags = new Datastore(context, "aura_sdk_injected_automation_preferences");
        ALog.INSTANCE.d("Copying injected shared prefs flags file, " + injectedFlags.getAll().size() + " items");
        new Datastore(context, "aura_sdk_automation_preferences")
                .putAll(injectedFlags.getAll());
        // Emptying the staging file after the copy means each staged set of flags is merged only
        // once.
        injectedFlags.clear();

        ALog.INSTANCE.logPerformance("Automation injected files preparation", start);
    }
}
