package com.ironsource.aura.sdk.feature.delivery;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.ironsource.aura.infra.AuraFutureTask;
import com.ironsource.aura.infra.RetryableRequestListener;
import com.ironsource.aura.sdk.db.appinfo.AppInfo;
import com.ironsource.aura.sdk.feature.delivery.apk.ApkDeliveryStatusListener;
import com.ironsource.aura.sdk.feature.delivery.model.Delivery;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryItem;
import com.ironsource.aura.sdk.feature.delivery.update.UpdateViaGooglePlayNotificationTextProvider;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.feature.offers.model.DeliveredApkData;

import java.util.List;
import java.util.Map;

public interface DeliveryApi {

    /**
     * Add mapping for Delivery Extra Properties according to the SDK properties configuration.
     */
    void addReportPropertiesMapping(Map<String, Integer> mapping);

    /**
     * Launch an app (installed by AURA)
     *
     * @param packageName   the package name of the app to launch
     * @param launchTrigger a string representing the trigger to be returned in launch event
     */
    void launchApp(String packageName, String launchTrigger);

    /**
     * Returns true if the given packageName is launched
     *
     * @param packageName the packageName to check
     * @return launch / not launched
     */
    AuraFutureTask<Boolean> isDeliveryLaunched(String packageName);

    /**
     * Get the deliveries that are saved in the local db
     *
     * @return data of delivered apks
     */
    AuraFutureTask<List<DeliveredApkData>> getDeliveredApks();

    /**
     * Mark package as cached in database.
     *
     * @param newApps new apps to cache for delivery
     */
    void cacheAppInfo(List<AppData> newApps);

    /**
     * Mark package as cached in database.
     *
     * @param appData new app to cache for delivery
     */
    void cacheAppInfo(AppData appData);

    /**
     * Mark package as cached in database.
     *
     * @param appInfo new app to cache for delivery
     */
    void cacheAppInfo(AppInfo appInfo);

    AppInfo getAppInfo(String packageName);

    /**
     * Adds a status listener of the package
     *
     * @param listener ApkDeliveryStatusListener
     */
    void addApkDeliveryStatusListener(ApkDeliveryStatusListener listener);

    /**
     * @param listener ApkDeliveryStatusListener
     */
    void removeApkDeliveryStatusListener(ApkDeliveryStatusListener listener);

    /**
     * Adds a status listener of the package, this listener will be called only for updates.
     *
     * @param listener ApkDeliveryStatusListener
     */
    void addUpdateApkDeliveryStatusListener(ApkDeliveryStatusListener listener);

    /**
     * @param listener the removed listener
     */
    void removeUpdateApkDeliveryStatusListener(ApkDeliveryStatusListener listener);

    AuraFutureTask<String> getDeliveredAppID(String packageName);

    void cancel(String packageName) throws DeliveryCancelFailedException;

    void deliver(String encodedToken, DeliveryErrorListener errorListener, DeliveryMethod... methods);

    void deliver(String encodedToken, boolean skipValidation, DeliveryMethod... methods) throws DeliveryException;

    void deliver(String encodedToken, DeliveryMethod... methods) throws DeliveryException;

    void deliver(List<Delivery> deliveries) throws DeliveryException;

    /**
     * Report app campaign chosen
     *
     * @param packageName         packengeName of the reported app
     * @param extraParams         extra params for reporting
     * @param requestListenerType campaign response listener
     */
    void reportAppCampaignChosen(String packageName, @Nullable Class<? extends RetryableRequestListener> requestListenerType,
                                 @Nullable Map<String, String> extraParams);

    /**
     * Report app impression
     *
     * @param packageName the package name of the app
     */
    void reportAppImpression(String packageName);

    /**
     * Report app conversion event
     *
     * @param packageName the package name of the app
     * @param eventId     the conversion eventId
     * @param value       optional value of the conversion
     */
    void reportAppConversionEvent(String packageName, String eventId, SparseArray<String> value);

    /**
     * Report app conversion event
     *
     * @param packageName     the package name of the app
     * @param eventId         the conversion eventId
     * @param value           optional value of the conversion
     * @param extraProperties extra properties for reporting (key-based)
     */
    void reportAppConversionEvent(String packageName, String eventId, SparseArray<String> value, Map<String, String> extraProperties);

    /**
     * Returns true if the device, version will support app bundles.
     *
     * @return true if app bundles are supported, otherwise false
     */
    boolean isAppBundleSupported();

    /**
     * Update selected apps, if a new version exists.
     *
     * @param deliveries - A list of apps to update.
     */
    void updateApps(List<DeliveryItem> deliveries) throws DeliveryException;

    /**
     * Get {@link UpdatesDeliveryPreferences}
     *
     * @return {@link UpdatesDeliveryPreferences}
     */
    UpdatesDeliveryPreferences getUpdatesDeliveryPreferences();

    /**
     * Set {@link UpdatesDeliveryPreferences}
     *
     * @param preferences {@link UpdatesDeliveryPreferences}
     */
    void setUpdatesDeliveryPreferences(UpdatesDeliveryPreferences preferences);

    void setMaxDisplayedUpdateNotifications(int maxNotifications);

    /**
     * Start delivering the suspended deliveries.
     */
    void startSuspendedDeliveries();

    /**
     * Asks AURA to go over all the deliveries that were already initiated
     * and see if we need a one-time pull request from Google Play for those apps
     */
    void checkGooglePlayUpdatesForDeliveredApks();

    /**
     * Sets the notification text provider.
     * Useful in order to provide the user any additional information
     * (e.g. version, size etc.) if available.
     *
     * @param notificationTextProvider the text provider for the notifications
     */
    void setUpdateViaGooglePlayNotificationTextProvider(UpdateViaGooglePlayNotificationTextProvider notificationTextProvider);

    /**
     * Suspends (paused state) or resumes (resume apk downloads that where paused because the user did not allowed mobile download) all queued deliveries that are currently using Mobile Data
     *
     * This method will also suspend / resume any in progress downloads.
     *
     * @param isAllowedOverMobileData if true then the user allows the download over mobile data and suspended downloads will be resumed, if false then is users does not want to download over mobile data.
     */
    void overrideMobileDataAllowedForExistingApkDeliveries(boolean isAllowedOverMobileData);

    /**
     * Check whether attribution is supported by system or local server.
     *
     * @return True if supported, false otherwise
     */
    boolean isSystemInstallerAttributionSupported();

    /**
     * Sets the notifications channel name
     * @param mNotificationsChannelName the name channel to set
     */
    void updateInstallationNotificationsChannelName(String mNotificationsChannelName);

    /**
     * Get system state signal and start delivery service onBoot or packageReplaced.
     *
     * @param packageName the package name of a delivered app
     * @param action the package action status
     */
    void handlePackageChanges(String packageName, String action);

    /**
     * Mark an existing delivery as launched, with an additional param in order to control whether
     * a referrer broadcast will be send or not.
     */
    void markDeliveryAsLaunched(String packageName, boolean sendReferrerBroadcast);
}
