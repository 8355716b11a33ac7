/*
 * Looks for newer versions of installed deliveries and posts a notification that sends the user to
 * Google Play to update. checkForUpdates stops early when the persisted notification count has
 * reached the cap. Otherwise it loads installed deliveries, drops those installed or updated via
 * Google Play, and asks the offers API for version data. The asynchronous callback compares each
 * online version with the last version already notified, or else the installed one, and posts
 * notifications until the cap is hit. The count and a map from package to last notified version
 * live in the "update_prefs" datastore, which the static reset and the click and dismiss handlers
 * also change.
 */
package com.ironsource.aura.sdk.feature.delivery.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.SparseArray;

import com.ironsource.aura.infra.utils.PackageManagerUtils;
import com.friedpickle.newsroom.R;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.delivery.AbstractDelivery;
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper;
import com.ironsource.aura.sdk.feature.offers.OfferRequest;
import com.ironsource.aura.sdk.feature.offers.OnLoadOfferListener;
import com.ironsource.aura.sdk.feature.offers.model.AppData;
import com.ironsource.aura.sdk.feature.offers.model.OfferField;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;
import com.ironsource.aura.sdk.utils.Datastore;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import com.ironsource.aura.sdk.utils.PendingIntentUtils;

public class GooglePlayAppUpdatesManager {

    private final SdkContext sdkContext;
    private final Datastore datastore;
    private final Context context;
    /**
     * Upper bound on update notifications held at once, checked against the persisted counter
     * rather than the system's list of active notifications; the default of 2 can be changed
     * through setMaxDisplayedNotifications.
     */
    private int maxDisplayedNotifications = 2;
    private UpdateViaGooglePlayNotificationTextProvider notificationTextProvider;

    public GooglePlayAppUpdatesManager(SdkContext sdkContext) {
        this.sdkContext = sdkContext;
        context = sdkContext.getContext();
        // Uses the same prefs name as the static reset, so the counter cleared there is the one
        // this instance reads.
        datastore = createDatastore(sdkContext.getContext());
    }

    public void checkForUpdates() {
        reportCheckStarted("app update via gp – check for updates start");

        // Free slots are the cap minus the stored count; for example a cap of 2 with 2 already
        // counted gives 0, so the check ends here and still reports success, with the reason as
        // details.
        if ((maxDisplayedNotifications -
                getDisplayedNotificationsCount() <= 0)) {
            String message = "Max number of allowed notifications (" +
                    maxDisplayedNotifications + ") already displayed";
            ALog.INSTANCE.w(message + " - aborting check");
            reportCheckSuccess(message);
            return;
        }

        List<ApkDeliveryDBItem> deliveries = QueryHelper.getInstalledApkDeliveries();

        // Return if no installed deliveries were found
        if (deliveries.isEmpty()) {
            ALog.INSTANCE.w("No installed deliveries found - aborting");
            reportCheckSuccess("No installed deliveries found");
            return;
        }

        // Changes the list in place, so the emptiness check below sees only deliveries not handled
        // by Google Play.
        filterUpdatedViaGooglePlay(deliveries);

        if (deliveries.isEmpty()) {
            ALog.INSTANCE.w("No installed deliveries which were not updated via google play found - aborting");
            reportCheckSuccess("No installed deliveries which were not updated via google play found");
            return;
        }

        // The rest of the check runs in the offers callback, which reports success or failure
        // later.
        requestLatestVersions(deliveries);
    }

    private void reportCheckStarted(String eventName) {
        reportEvent(eventName, null, 0, null);
    }

    private void reportNotificationEvent(String eventName, String packageName, long versionCode) {
        reportEvent(eventName, packageName, versionCode, null);
    }

    private void reportCheckSuccess(String details) {
        reportEvent("app update via gp – check for updates success", null, 0, details);
    }

    private void reportCheckFailed(String details) {
        reportEvent("app update via gp – check for updates failed", null, 0, details);
    }

    /**
     * The version code is added only when nonzero, so the check-level events, which pass 0, carry
     * none; details are added only when non-null, and every event uses the "apk" type.
     */
    private void reportEvent(String eventName, String packageName, long versionCode, String details) {
        SparseArray<String> extraData = new SparseArray<>();
        if (versionCode != 0) {
            extraData.put(3, String.valueOf(versionCode));
        }
        if (details != null) {
            extraData.put(15, details);
        }
        sdkContext.getReportManager().reportEventConversion(
                eventName, packageName, "apk", extraData, null);
    }

    /**
     * Matches are gathered first and removed afterwards, because removing from the list inside the
     * for-each loop would throw ConcurrentModificationException.
     */
    private void filterUpdatedViaGooglePlay(List<ApkDeliveryDBItem> deliveries) {
        List<ApkDeliveryDBItem> filteredDeliveries = new ArrayList<>();

        for (ApkDeliveryDBItem delivery : deliveries) {
            String packageName = delivery.getPackageName();
            if (Utils.isInstalledOrUpdatedViaGooglePlay(context, packageName)) {
                ALog.INSTANCE.v("Found and filtered app updated by google play: " + packageName);
                filteredDeliveries.add(delivery);
            }
        }

        deliveries.removeAll(filteredDeliveries);
    }

    private void requestLatestVersions(final List<ApkDeliveryDBItem> deliveries) {
        ALog.INSTANCE.d("Requesting latest version for " + Arrays.toString(deliveries.toArray()) + "...");

        // Only deliveries with an app UUID can be queried, but the full list still goes to
        // showUpdateNotifications, where deliveries without an online entry are skipped.
        ArrayList<String> appUuids = new ArrayList<>();
        for (int i = 0; i < deliveries.size(); i++) {
            ApkDeliveryDBItem delivery = deliveries.get(i);
            if (delivery.getAppUuid() != null) {
                appUuids.add(delivery.getAppUuid());
            }
        }

        if (!appUuids.isEmpty()) {
            // Only the version field is requested, which supplies the version code and name read
            // in the callback.
            OfferRequest offerRequest =
                    new OfferRequest.Builder(appUuids.toArray(new String[0]))
                            .setFields(OfferField.VERSION).build();
            sdkContext.getOffers().getApps(offerRequest, new OnLoadOfferListener<List<AppData>>() {
                @Override
                public void onOfferLoaded(AuraResponse<List<AppData>> auraResponse, boolean isPredictable) {
                    // When the response is predictable the callback does nothing, so no
                    // notification is shown and no success event is reported for it.
                    if (!isPredictable) {
                        ALog.INSTANCE.d("App data list loaded successfully - checking updates...");
                        Map<String, Long> packageNameToVersionCode = new HashMap<>();
                        Map<String, String> packageNameToVersionString = new HashMap<>();
                        // Keyed by package name; if two entries share a package, the later one
                        // wins.
                        for (AppData appData : auraResponse.getData()) {
                            packageNameToVersionCode
                                    .put(appData.getPackageName(), appData.getVersionCode());
                            packageNameToVersionString
                                    .put(appData.getPackageName(), appData.getVersionName());
                        }

                        showUpdateNotifications(
                                deliveries,
                                packageNameToVersionCode,
                                packageNameToVersionString
                        );
                    }
                }

                @Override
                public void onOfferLoadFailed(Exception e) {
                    ALog.INSTANCE.e("Failed to load app data list: " + e);
                    reportCheckFailed("Failed to load app versions: " + e.getMessage());
                }
            });
        } else {
            // No success or failure event is reported on this path.
            ALog.INSTANCE.d("No deliveries with app UUID were found");
        }
    }

    private void showUpdateNotifications(
            List<ApkDeliveryDBItem> deliveries,
            Map<String, Long> packageNameToVersionCode,
            Map<String, String> packageNameToVersionString) {
        // Read once before the loop; saveLastSeenVersion re-reads and writes the stored map, so
        // this copy does not see versions saved during the loop.
        Map<String, Long> packageNameToLastSeenVersionCode = getLastSeenVersionCodes();

        int updatesDisplayed = 0;
        for (ApkDeliveryDBItem delivery : deliveries) {
            // The stored count is read again on each pass because showUpdateNotification raises it
            // for every notification that is newly shown.
            if ((getDisplayedNotificationsCount() >= maxDisplayedNotifications)) {
                ALog.INSTANCE.w("Max number of allowed notifications (" +
                        maxDisplayedNotifications + ") reached - aborting check");
                break;
            }

            String packageName = delivery.getPackageName();
            Long onlineVersionCode = packageNameToVersionCode.get(packageName);
            long installedVersionCode;
            // The baseline is the last version already notified, if any, otherwise the installed
            // version code. Example: installed 10 and online 12 posts a notification and stores
            // 12; a later check with online 12 compares against 12 and posts nothing until 13 is
            // published.
            if (packageNameToLastSeenVersionCode.containsKey(packageName)) {
                installedVersionCode = packageNameToLastSeenVersionCode.get(packageName);
            } else {
                installedVersionCode = PackageManagerUtils.getApplicationVersionCode(context, packageName);
            }

            // A baseline of -1 from the package manager lookup is skipped, as is a package with no
            // online version.
            if (onlineVersionCode != null &&
                    installedVersionCode != -1 &&
                    onlineVersionCode > installedVersionCode) {
                ALog.INSTANCE.d("Found updated version for " + packageName + " (" +
                        delivery.getVersionCode() + " < " + onlineVersionCode + ")");
                // Counts every notification posted in this pass, including ones that replace a
                // notification still showing.
                updatesDisplayed++;
                showUpdateNotification(
                        packageName,
                        delivery.getTitle(),
                        onlineVersionCode,
                        packageNameToVersionString.get(packageName));
            }
        }

        String message = "Displayed update notification for " + updatesDisplayed + " apps";
        ALog.INSTANCE.i(message);
        reportCheckSuccess(message);
    }

    private void showUpdateNotification(String packageName,
                                        String title,
                                        long versionCode,
                                        String versionString) {
        ALog.INSTANCE.i("Displaying update notification for " + packageName);
        // The builder comes from the delivery feature on the "apps update" channel, named by a
        // string resource.
        Notification.Builder builder = ((AbstractDelivery) sdkContext.getDelivery())
                .createNotification("apps update", context.getString(R.string.default_update_notification_channel_name));
        // A registered text provider replaces both default strings; without one the title is
        // filled in with the app title and the message is fixed.
        String formattedTitle = (notificationTextProvider != null) ?
                notificationTextProvider.getTitle(title, versionCode, versionString) :
                context.getString(R.string.default_update_notification_title, title);
        String formattedMessage = (notificationTextProvider != null) ?
                notificationTextProvider.getMessage(title, versionCode, versionString) :
                context.getString(R.string.default_update_notification_message);
        builder.setContentTitle(formattedTitle)
                .setContentText(formattedMessage)
                .setStyle(new Notification.BigTextStyle().bigText(formattedMessage))
                .setLargeIcon(Utils.getAppIcon(context, packageName))
                .setSmallIcon(R.drawable.notification_small_icon_check_mark)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent
                        .getBroadcast(context,
                                packageName.hashCode(),
                                UpdateViaGooglePlayBroadcastReceiver.getBodyClickIntent(sdkContext, packageName, versionCode),
                                PendingIntentUtils.INSTANCE.addRequiredFlagsForPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT)))
                .setDeleteIntent(PendingIntent
                        .getBroadcast(context,
                                packageName.hashCode(),
                                UpdateViaGooglePlayBroadcastReceiver.getDismissIntent(sdkContext, packageName, versionCode),
                                PendingIntentUtils.INSTANCE.addRequiredFlagsForPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT)));

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Checked before notify, because notifying with the same id replaces any existing
        // notification and would then always be found; this keeps a replacement from being counted
        // twice.
        boolean alreadyShown = isNotificationShown(notificationManager, packageName.hashCode());
        notificationManager.notify(packageName.hashCode(),
                builder.build());

        reportNotificationEvent("app update via gp - notification shown", packageName, versionCode);
        // Stored so that the next check does not notify again for this version.
        saveLastSeenVersion(packageName, versionCode);
        if (!alreadyShown) {
            incrementDisplayedNotificationsCount();
        }
    }

    private static boolean isNotificationShown(NotificationManager notificationManager, int id) {
        // getActiveNotifications needs API 23, so on older devices every notification counts as
        // new.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (StatusBarNotification notification : notificationManager.getActiveNotifications()) {
            if (notification.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reached from the broadcast receiver when the notification body is tapped; tapping cancels
     * the notification because auto-cancel is set, so a slot is freed.
     */
    public void onNotificationClicked(String packageName, long versionCode) {
        ALog.INSTANCE.d("Notification clicked, opening google play for " + packageName + "...");
        reportNotificationEvent("app update via gp - notification clicked", packageName, versionCode);
        // Opens the store page for the package through a market URI.
        Utils.openGooglePlayUrl(context, "market://details?id=" + packageName);
        decrementDisplayedNotificationsCount();
    }

    public void onNotificationDismissed(String packageName, long versionCode) {
        ALog.INSTANCE.d("Notification dismissed");
        reportNotificationEvent("app update via gp - notification dismissed", packageName, versionCode);
        decrementDisplayedNotificationsCount();
    }

    private void saveLastSeenVersion(String packageName, long versionCode) {
        ALog.INSTANCE.d("Setting last seen version of " + packageName + " to " + versionCode);
        Map<String, Long> packageNameToVersionCode = getLastSeenVersionCodes();
        packageNameToVersionCode.put(packageName, versionCode);
        datastore.putObject("LAST_SEEN_VERSION_CODE_MAP", packageNameToVersionCode);
    }

    /**
     * Read, then write of the stored value, with no locking between the two steps.
     */
    private void incrementDisplayedNotificationsCount() {
        int count = getDisplayedNotificationsCount();
        datastore.putInt("DISPLAYED_NOTIFICATIONS_COUNT", count + 1);
    }

    private void decrementDisplayedNotificationsCount() {
        int count = getDisplayedNotificationsCount();
        datastore.putInt("DISPLAYED_NOTIFICATIONS_COUNT", count - 1);
    }

    private int getDisplayedNotificationsCount() {
        return datastore.getInt("DISPLAYED_NOTIFICATIONS_COUNT", 0);
    }

    /**
     * Falls back to an empty HashMap, which callers may change and write back.
     */
    private Map<String, Long> getLastSeenVersionCodes() {
        return datastore.getObject("LAST_SEEN_VERSION_CODE_MAP", new TypeToken<HashMap<String, Long>>() {}.getType(), new HashMap<String, Long>());
    }

    public void setMaxDisplayedNotifications(int maxNotifications) {
        this.maxDisplayedNotifications = maxNotifications;
    }

    public void setUpdateViaGooglePlayNotificationTextProvider(
            UpdateViaGooglePlayNotificationTextProvider updateViaGooglePlayNotificationTextProvider) {
        this.notificationTextProvider = updateViaGooglePlayNotificationTextProvider;
    }

    /**
     * Static so the broadcast receiver can clear the counter with only a Context, without a
     * manager instance.
     */
    public static void resetDisplayedNotificationsCount(Context context) {
        ALog.INSTANCE.d("Resetting displayed notifications package names prefs");
        Datastore datastore = createDatastore(context);
        datastore.putInt("DISPLAYED_NOTIFICATIONS_COUNT", 0);
    }

    /**
     * Every datastore here uses this name, so instances and the static reset share one counter and
     * one map.
     */
    private static Datastore createDatastore(Context context) {
        return new Datastore(context, "update_prefs");
    }
}
