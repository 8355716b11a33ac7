/*
 * Upgrades the ActiveAndroid delivery tables when the stored database version changes. onUpgrade
 * logs the transition. When the old version is 7 or lower, it first rewrites the sdk_context
 * column of the APK and update delivery tables. It then loads every APK delivery row, adds two
 * report properties to it and saves it back. In every case it ends by storing the new version
 * under the same datastore key that getDatabaseVersion reads, which defaults to 0 when nothing is
 * stored.
 */
package com.ironsource.aura.sdk.db;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.InstallDeliveryDbItem;
import com.ironsource.aura.sdk.feature.delivery.database.UpdateDeliveryDBItem;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.List;

public class DatabaseMigrationHelper {

    /**
     * Sets sdk_context on every row of the given table to one product string. That string is a
     * fixed replacement when isHostedByOobe is true, and the context's own product otherwise. The
     * Update has no where clause, so all rows change.
     */
    private static void updateSdkContext(Class<? extends Model> table, SdkContext sdkContext) {
        String product;
        if (isHostedByOobe(sdkContext)) {
            product = "engage";
        } else {
            product = sdkContext.getProduct();
        }
        new Update(table).set(String.format("%s = \"%s\"", "sdk_context", product)).execute();
    }

    /**
     * Rewrites the context column of both delivery tables before onUpgrade calls
     * migrateApkDeliveryItems.
     */
    private static void updateDeliveryItems(final SdkContext sdkContext) {
        updateSdkContext(ApkDeliveryDBItem.class, sdkContext);
        updateSdkContext(UpdateDeliveryDBItem.class, sdkContext);
    }


    /**
     * Loads all APK delivery rows, adds the report properties in memory, then saves each row
     * through Utils.safeSave. An empty table leaves nothing to save.
     */
    private static void migrateApkDeliveryItems() {
        List<ApkDeliveryDBItem> apkDeliveryItems = new Select().from(ApkDeliveryDBItem.class).execute();
        addReportProperties(apkDeliveryItems);
        for (ApkDeliveryDBItem apkDeliveryItem : apkDeliveryItems) {
            Utils.safeSave(apkDeliveryItem);
        }
    }

    //Add the pre-selected flag and the catalog to each item's report properties
    @SuppressWarnings("JavaDoc")
    private static void addReportProperties(List<? extends InstallDeliveryDbItem> ApkDeliveryItems) {
        for (InstallDeliveryDbItem apkDeliveryItem : ApkDeliveryItems) {
            // The preselected boolean is stored as the text "true" or "false".
            apkDeliveryItem.getReportProperties().put("HIT_PRESELECTED", String.valueOf(apkDeliveryItem.isPreselected()));
            apkDeliveryItem.getReportProperties().put("HIT_CATALOG", apkDeliveryItem.getCatalog());
        }
    }

    public static int getDatabaseVersion(final SdkContext sdkContext) {
        return sdkContext.getAuraDatastore().getInt("com.ironsource.aura.DATABASE_VERSION", 0);
    }

    public static boolean isHostedByAppScrubber(final SdkContext sdkContext){
        return "appscrubber".equals(sdkContext.getProduct());
    }

    public static boolean isHostedByOobe(final SdkContext sdkContext){
        return "oobe".equals(sdkContext.getProduct());
    }

    /**
     * putInt runs last, so if migration throws, the new version is never stored.
     */
    public static void onUpgrade(final SdkContext sdkContext, int oldVersion, int newVersion) {
        ALog.INSTANCE.d("Detected database upgrade from version " + oldVersion + " to version " + newVersion);
        if (needsMigration(oldVersion)) {
            ALog.INSTANCE.d("Performing database migration...");
            updateDeliveryItems(sdkContext);
            migrateApkDeliveryItems();
        } else {
            ALog.INSTANCE.d("No need for additional database migration from version " + oldVersion + " to version " + newVersion);
        }
        sdkContext.getAuraDatastore().putInt("com.ironsource.aura.DATABASE_VERSION", newVersion);
    }

    /**
     * The bound is inclusive: an old version of 7 migrates and 8 does not.
     */
    private static boolean needsMigration(int version) {
        return version <= 7;
    }
}
