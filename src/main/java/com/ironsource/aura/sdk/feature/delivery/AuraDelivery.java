/*
 * Implements the delivery API on top of AbstractDelivery. Install and update requests pass
 * installer-permission checks and ApkOfferValidator, then are handed to
 * ApkDeliveryEnqueueJobIntentService, while ApkDeliveryJobService is started at construction and
 * again whenever stored deliveries change in a way it must pick up. Stored delivery rows are the
 * shared state: cancel and the mobile-data override rewrite their status, save them, and pass the
 * previous status to a status-changed publisher. Read-only queries are wrapped in AuraFutureTask
 * and run on the inherited mExecutor, so callers get a future instead of blocking.
 * handlePackageChanges routes system package broadcasts to service restart, first-launch, removal
 * or self-update handling.
 */
package com.ironsource.aura.sdk.feature.delivery;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.ironsource.aura.infra.AuraFutureTask;
import com.friedpickle.newsroom.R;
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager;
import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.delivery.apk.ApkDeliveryEnqueueJobIntentService;
import com.ironsource.aura.sdk.feature.delivery.apk.ApkDeliveryJobService;
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase;
import com.ironsource.aura.sdk.feature.delivery.apk.DownloadManagerHelper;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveriesRepositoryFactory;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.StatusChangedPublisherFactory;
import com.ironsource.aura.sdk.feature.delivery.attribution.AttributionSettingsResolver;
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper;
import com.ironsource.aura.sdk.feature.delivery.model.Delivery;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryItem;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryMethodData;
import com.ironsource.aura.sdk.feature.delivery.model.InstallDeliveryReporter;
import com.ironsource.aura.sdk.feature.delivery.model.Token;
import com.ironsource.aura.sdk.feature.delivery.model.UpdateDeliveryReporter;
import com.ironsource.aura.sdk.feature.delivery.model.UpdatesDeliveryPreferencesProvider;
import com.ironsource.aura.sdk.feature.installer.DefaultPackageInstaller;
import com.ironsource.aura.sdk.feature.installer.MissingPermissionsException;
import com.ironsource.aura.sdk.feature.installer.RemotePackageInstaller;
import com.ironsource.aura.sdk.feature.offers.model.DeliveredApkData;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.Datastore;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import selfupdate.DatastoreHolder;
import holder.InstallerHolder;

import app.installer.ApkInstaller;
import app.installer.DefaultApkInstaller;

public class AuraDelivery extends AbstractDelivery implements DownloadStatusApi {

    /**
     * Both public keys are kept only to be handed out through their getters. Nothing else in this
     * class reads them.
     */
    private final
    @Nullable
    String apkPublicKeyPrimary;
    private final
    @Nullable
    String apkPublicKeyBackup;
    /**
     * Used only to report that update items entered the download queue.
     */
    private final AnalyticsReportManager reportManager2;
    /**
     * Stays null until setInstallationNotificationsChannelName is called.
     * createInstallerNotification falls back to a default string resource while it is null or
     * empty.
     */
    private String installationNotificationsChannelName;
    /**
     * Built from the SDK settings and consulted only by isSystemInstallerAttributionSupported.
     */
    private final AttributionSettingsResolver attributionSettingsResolver;

    /**
     * The constructor starts the delivery job service right away, so it runs even before any
     * deliver or update call is made.
     */
    public AuraDelivery(SdkContext sdkContext, @Nullable String apkPublicKeyPrimary,
                        @Nullable String apkPublicKeyBackup) {
        super(sdkContext);
        reportManager2 = sdkContext.getReportManager();
        attributionSettingsResolver = new AttributionSettingsResolver(sdkContext.getSettings());

        this.apkPublicKeyPrimary = apkPublicKeyPrimary;
        this.apkPublicKeyBackup = apkPublicKeyBackup;

        // Start the delivery service
        ApkDeliveryJobService.start(mSdkContext.getContext());
    }

    @Override
    public void updateApps(List<DeliveryItem> deliveryItems) throws DeliveryException {

        if (deliveryItems.size() == 0) {
            throw new DeliveryException("At least one delivery must be specified");
        }

        new UpdateDeliveriesReporter(reportManager2).reportUpdateEnteredDownloadQueue(deliveryItems);

        for (DeliveryItem deliveryItem : deliveryItems) {
            updateDelivery(deliveryItem);
        }
    }

    private void updateDelivery(final DeliveryItem deliveryItem) throws DeliveryException {

        // Outside debug builds, missing installer permissions throw before any validation or
        // enqueueing. The fixed DOWNLOAD_AND_INSTALL_APK type makes the check always run.
        if (!Aura.DEBUG) {
            verifyInstallerPermissions(DeliveryMethodData.Type.DOWNLOAD_AND_INSTALL_APK);
        }

        final String packageName = deliveryItem.getPackageName();
        ALog.INSTANCE.d("Attempting to update " + packageName);

        final UpdateDeliveryReporter reporter = new UpdateDeliveryReporter(mSdkContext, packageName);

        final ApkOfferValidator validator = new ApkOfferValidator(mSdkContext,
                packageName,
                deliveryItem.getDeliveryUrl(),
                reporter);

        // The update is enqueued only from the validator's success callback, so an offer that
        // fails validation never reaches the enqueue service.
        validator.validate(new ApkOfferValidator.OnOfferValidatedListener() {
            @Override
            public void onOfferValidated() {
                // Enqueue update
                ApkDeliveryEnqueueJobIntentService.enqueueUpdate(mSdkContext, deliveryItem, reporter);
            }
        });
    }

    @Override
    public void deliver(String encodedToken, DeliveryMethod... methods) throws DeliveryException {
        // This is the same as passing skipValidation = false.
        deliver(encodedToken, false, methods);
    }

    @Override
    public void deliver(List<Delivery> deliveries) throws DeliveryException {
        // Each Delivery is sent with its single method. A DeliveryException on one stops the
        // remaining ones.
        for (Delivery delivery : deliveries) {
            deliver(delivery.getToken(), delivery.getDeliveryMethod());
        }
    }
    @Override
    public void deliver(String encodedToken, boolean skipValidation, DeliveryMethod... methods) throws DeliveryException {
        Token token = decodeToken(encodedToken);

        deliverWithMethods(token, skipValidation,methods);
    }

    /**
     * Checks run in order: a non-empty method list, a method the token supports, then installer
     * permissions (skipped in debug). Only DOWNLOAD_AND_INSTALL_APK goes on to validation and
     * enqueueing. Any other supported type passes the checks and returns with nothing enqueued
     * here.
     */
    private void deliverWithMethods(Token token, boolean skipValidation, DeliveryMethod... methods) throws DeliveryException {
        if (methods.length == 0) {
            throw new DeliveryException("At least one delivery method must be specified");
        }

        // The caller's order decides the winner. For example, with methods [A, B] where the token
        // carries only B's type, B is chosen. If it carries both, A is chosen.
        final DeliveryMethod supportedMethod = findSupportedDeliveryMethod(token, methods);
        if (supportedMethod == null) {
            throw new DeliveryException("Delivery methods are not supported for " + token.getPackageName()
                    + ": " + Arrays.asList(methods));
        }

        if (!Aura.DEBUG) {
            verifyInstallerPermissions(supportedMethod.getType());
        }

        if (supportedMethod.getType() == DeliveryMethodData.Type.DOWNLOAD_AND_INSTALL_APK) {
            final DeliveryMethodData deliveryMethodData = token.getDeliveryMethodByType(supportedMethod.getType());
            // The lookup cannot return null here, because findSupportedDeliveryMethod already
            // matched this type on the same token.
            @SuppressWarnings("ConstantConditions")
            String deliveryUrl = deliveryMethodData.getProperties().getDeliveryUrl();

            ALog.INSTANCE.d("Attempting to deliver " + token.getPackageName() + " via " + supportedMethod.getType());
            final InstallDeliveryReporter reporter = new InstallDeliveryReporter(mSdkContext,
                    token.getPackageName(),
                    token.getReportProperties());

            final ApkOfferValidator validator = new ApkOfferValidator(mSdkContext,
                    token.getPackageName(),
                    deliveryUrl,
                    reporter);

            ApkOfferValidator.OnOfferValidatedListener enqueue = new ApkOfferValidator.OnOfferValidatedListener() {
                @Override
                public void onOfferValidated() {
                    // The chosen method is cast to ApkDeliveryMethod. A different DeliveryMethod
                    // class with this type would throw ClassCastException at enqueue time.
                    ApkDeliveryEnqueueJobIntentService.enqueueDelivery(mSdkContext, token, (ApkDeliveryMethod) supportedMethod, reporter);
                }
            };
            // skipValidation calls the enqueue callback directly on the calling thread, bypassing
            // ApkOfferValidator entirely.
            if (skipValidation) {
                enqueue.onOfferValidated();
            } else {
                validator.validate(enqueue);
            }
        }
    }

    private void verifyInstallerPermissions(DeliveryMethodData.Type deliveryMethodType) throws DeliveryException {

        // Only APK download-and-install needs installer permissions. MissingPermissionsException
        // is rethrown wrapped in DeliveryException so callers handle a single type.
        if(deliveryMethodType != DeliveryMethodData.Type.DOWNLOAD_AND_INSTALL_APK){
            return;
        }

        try {
            mSdkContext.getPackageInstaller().verifyRequiredPermissions(mSdkContext.getContext());
        } catch (MissingPermissionsException e) {
            throw new DeliveryException(e);
        }
    }

    @Override
    public void cancel(String packageName) throws DeliveryCancelFailedException {

        DeliveryUseCase useCase = DeliveryUseCase.INSTALL;

        AuraDeliveryDBItem deliveryDBItem = new DeliveriesRepositoryFactory(useCase)
                .getDeliveriesRepository()
                .findDBDeliveryItem(packageName);

        if (deliveryDBItem != null) {

            switch (deliveryDBItem.getStatus()) {
                case QUEUED:
                case IN_DOWNLOAD_MANAGER:
                case PENDING_RESTART:

                    ALog.INSTANCE.d("Setting delivery(" + packageName  + ") status to " + ApkDeliveryStatus.PENDING_CANCEL.toString() + "...");

                    // Mark delivery as to-be-cancelled
                    ApkDeliveryStatus prevStatus = deliveryDBItem.getStatus();
                    deliveryDBItem.setStatus(ApkDeliveryStatus.PENDING_CANCEL);
                    Utils.safeSave((Model) deliveryDBItem);

                    new StatusChangedPublisherFactory(mSdkContext.getContext(), useCase).getStatusChangedPublisher(deliveryDBItem)
                            .notifyDeliveryStatusChanged(prevStatus);
                    break;

                case PENDING_CANCEL:

                    ALog.INSTANCE.w("Ignoring cancel request - delivery(" + packageName  + ") already marked as " + ApkDeliveryStatus.PENDING_CANCEL.toString());
                    break;

                default:
                    // This covers, for example, VERIFICATION_IN_PROGRESS, INSTALL_SUCCESS or
                    // FAILED. It throws before the service is started.
                    throw new DeliveryCancelFailedException("Cannot cancel delivery - illegal status: "
                            + deliveryDBItem.getStatus().toString());
            }

            // Start the delivery service
            ApkDeliveryJobService.start(mSdkContext.getContext());
        } else {
            throw new DeliveryCancelFailedException("Failed to cancel delivery - " + packageName + " doesn't exist in database");
        }
    }

    @Override
    public AuraFutureTask<Boolean> isDeliveryLaunched(final String packageName) {
        AuraFutureTask<Boolean>  isLaunched = new AuraFutureTask<>(
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        ApkDeliveryDBItem deliveredApk = QueryHelper.getItemByPackageName(ApkDeliveryDBItem.class, packageName);
                        if (deliveredApk != null) {
                            return Utils.isAppLaunched(mSdkContext.getContext(), packageName);
                        } else {
                            ALog.INSTANCE.d("isDeliveryLaunched(" + packageName + ") invoked but app wasn't found in database - returning false");
                            return false;
                        }
                    }
                }
        );

        // The task is started before being returned, so callers only wait on it and must not run
        // it again.
        mExecutor.execute(isLaunched);
        return isLaunched;
    }

    @Override
    public AuraFutureTask<String> getDeliveredAppID(final String packageName) {
        AuraFutureTask<String> appIdTask = new AuraFutureTask<>(
                new Callable<String>() {
                    @Override
                    public String call() {
                        ApkDeliveryDBItem deliveredApk = QueryHelper.getItemByPackageName(ApkDeliveryDBItem.class, packageName);
                        return deliveredApk != null ? deliveredApk.getAppUuid() : null;
                    }
                }
        );

        mExecutor.execute(appIdTask);
        return appIdTask;
    }

    @Override
    public void overrideMobileDataAllowedForExistingApkDeliveries(boolean isAllowedOverMobileData) {
        List<ApkDeliveryDBItem> apkDeliveries = QueryHelper.getQueuedOrInDownloadManagerApkDeliveriesWithAllowedOverMobileDataStatus(!isAllowedOverMobileData);

        if (!apkDeliveries.isEmpty()) {
            ALog.INSTANCE.d("Found " + apkDeliveries.size() + " apk deliveries with mobile data " + (isAllowedOverMobileData ? "not allowed - enabling" : "allowed - disabling") + " mobile data delivery...");
            boolean downloadInProgress = false;
            for (ApkDeliveryDBItem apkDeliveryDBItem : apkDeliveries) {
                apkDeliveryDBItem.setAllowedOverMobileData(isAllowedOverMobileData);
                if (ApkDeliveryStatus.IN_DOWNLOAD_MANAGER.equals(apkDeliveryDBItem.getStatus())) {
                    downloadInProgress = true;
                    // This is always IN_DOWNLOAD_MANAGER, because the enclosing check just
                    // confirmed it.
                    ApkDeliveryStatus prevStatus = apkDeliveryDBItem.getStatus();
                    apkDeliveryDBItem.setStatus(ApkDeliveryStatus.PENDING_RESTART);

                    Utils.safeSave(apkDeliveryDBItem);

                    new StatusChangedPublisherFactory(mSdkContext.getContext(), DeliveryUseCase.INSTALL)
                            .getStatusChangedPublisher(apkDeliveryDBItem)
                            .notifyDeliveryStatusChanged(prevStatus);
                } else {
                    Utils.safeSave(apkDeliveryDBItem);
                }
            }
            if (downloadInProgress) {
                ALog.INSTANCE.d("Found delivery in download manager - starting delivery service...");
                ApkDeliveryJobService.start(mSdkContext.getContext());
            }
        } else {
            ALog.INSTANCE.d("No apk deliveries with mobile data " + (isAllowedOverMobileData ? "not allowed" : "allowed") + " found");
        }
    }

    /**
     * Get the deliveries that are saved in the local db
     * @return data of delivered apks
     */
    @Override
    public AuraFutureTask<List<DeliveredApkData>> getDeliveredApks() {
        // Each call wraps the shared getDeliveredApksTask callable in a new future, so repeated
        // calls each run their own query.
        AuraFutureTask<List<DeliveredApkData>> futureTask = new AuraFutureTask<>(getDeliveredApksTask);
        mExecutor.execute(futureTask);
        return futureTask;
    }

    @Override
    public boolean isDeliveryDownloading(String packageName) {
        // This runs synchronously on the caller's thread, unlike the future-returning queries.
        return DownloadManagerHelper.isDownloadRunning(mSdkContext.getContext(), packageName);
    }

    @Override
    public UpdatesDeliveryPreferences getUpdatesDeliveryPreferences() {
        // A new provider is built from the context on every call. No preferences are cached in
        // this class.
        return new UpdatesDeliveryPreferencesProvider(mSdkContext.getContext()).getUpdatesDeliveryPreferences();
    }

    public FileCopyingPreferences getFileCopyPreferences() {
        return new FileCopyingPreferencesProvider(mSdkContext.getContext()).getFileCopyPreferences();
    }

    @Override
    public void setUpdatesDeliveryPreferences(UpdatesDeliveryPreferences preferences) {
        new UpdatesDeliveryPreferencesProvider(mSdkContext.getContext()).setUpdatesDeliveryPreferences(preferences);
    }

    public void setFileCopyPreferences(FileCopyingPreferences preferences) {
        new FileCopyingPreferencesProvider(mSdkContext.getContext()).setFileCopyPreferences(preferences);
    }

    @Override
    public void startSuspendedDeliveries() {
        ApkDeliveryEnqueueJobIntentService.startAllSuspendedDeliveries(mSdkContext.getContext());
    }

    /**
     * Field initializers run during construction, before any method can call getDeliveredApks, so
     * this is never null when used. It returns an empty list when there are no rows. Each row's
     * status is copied along with its metadata.
     */
    private final Callable<List<DeliveredApkData>> getDeliveredApksTask = new Callable<List<DeliveredApkData>>() {
        @Override
        public List<DeliveredApkData> call() {

            List<DeliveredApkData> deliveredApkDataList = new ArrayList<>();

            List<ApkDeliveryDBItem> deliveredApkList = QueryHelper.getAllApkDeliveries();

            for (ApkDeliveryDBItem deliveredApk : deliveredApkList) {
                DeliveredApkData deliveredApkData =
                        new DeliveredApkData(deliveredApk.getPackageName(),
                                deliveredApk.getCatalog(),
                                deliveredApk.getTitle(),
                                deliveredApk.getSize(),
                                deliveredApk.isPreselected(),
                                deliveredApk.getVersionCode(),
                                deliveredApk.isMonetized(),
                                deliveredApk.isSilent(),
                                deliveredApk.getReportProperties(),
                                deliveredApk.getStatus());

                deliveredApkDataList.add(deliveredApkData);
            }
            return deliveredApkDataList;
        }
    };

    @Override
    public void markDeliveryAsLaunched(String packageName, boolean sendReferrerBroadcast) {

        if (mSdkContext.getPackageInstaller() instanceof DefaultPackageInstaller ||
        mSdkContext.getPackageInstaller() instanceof RemotePackageInstaller) {
            ALog.INSTANCE.logException(new IllegalStateException("This method can only be used if " +
                    "a package installer was set using AuraConfiguration.setCustomPackageInstallerProvider()"));
            return;
        }

        ApkDeliveryDBItem apkDeliveryDBItem = QueryHelper.getItemByPackageName(ApkDeliveryDBItem.class, packageName);

        if (apkDeliveryDBItem == null) {
            ALog.INSTANCE.logException(new IllegalArgumentException("No apk delivery found for package: " + packageName));
            return;
        }

        ApkDeliveryStatus status = apkDeliveryDBItem.getStatus();
        if (status == ApkDeliveryStatus.INSTALL_SUCCESS) {

            ALog.INSTANCE.d("Marking " + apkDeliveryDBItem.getPackageName() + " as launched");

            HandleAppFirstLaunchJobIntentService.handleFirstLaunch(mSdkContext.getContext(), packageName, sendReferrerBroadcast);
        } else if (status == ApkDeliveryStatus.LAUNCHED) {
            ALog.INSTANCE.w("Delivery status is already LAUNCHED - ignoring");
        } else {
            ALog.INSTANCE.logException(new IllegalArgumentException("Invalid status for delivery: " + status));
        }
    }

    /**
     * This is the same service start as elsewhere, with an extra debug log.
     */
    private void startDeliveryService() {
        ALog.INSTANCE.d("Starting delivery service...");
        ApkDeliveryJobService.start(mSdkContext.getContext());
    }

    @Override
    public void updateInstallationNotificationsChannelName(String installationNotificationsChannelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) mSdkContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel channel = mNotificationManager.getNotificationChannel("Install manager");
            if (channel != null) {
                String newName = installationNotificationsChannelName;
                createNotificationChannel("Install manager", newName, mNotificationManager);
            }
        }
    }

    public Notification.Builder createInstallerNotification() {
        String channelName = getInstallationNotificationsChannelName();
        // A null or empty stored name falls back to the default channel-name string resource for
        // the notification title.
        String title = TextUtils.isEmpty(channelName) ? mSdkContext.getContext().getString(R.string.default_install_notifications_channel_name) : channelName;
        return createNotification("Install manager", title);
    }

    @Override
    public void handlePackageChanges(String packageName, String intentAction){
        Objects.requireNonNull(intentAction);
        switch (intentAction) {
            // Both after boot and after this app is replaced, the job service must be restarted so
            // stored deliveries resume.
            case Intent.ACTION_BOOT_COMPLETED:
                // Fall through
            case Intent.ACTION_MY_PACKAGE_REPLACED:
                ALog.INSTANCE.d("Starting delivery service...");
                startDeliveryService();
                break;

            // The custom first-launch action and the system one are handled identically.
            case "com.ironsource.aura.services.PACKAGE_FIRST_LAUNCH":
                // Fall through
            case Intent.ACTION_PACKAGE_FIRST_LAUNCH:
                parseToken(packageName);
                break;

            case Intent.ACTION_PACKAGE_FULLY_REMOVED:
                onPackageFullyRemoved(packageName);
                break;
                case Intent.ACTION_PACKAGE_ADDED:
                    // A self-update is complete only when the datastore maps this package name to
                    // itself. The installer's listener for it is then dropped.
                    if (isSelfUpdateCompleted (packageName, mSdkContext.getContext())) {
                        ALog.INSTANCE.i("Remote client's self update completed successfully");
                        removePackageFromMap(packageName);
                    }
                break;

            default:
                ALog.INSTANCE.e("Got unsupported action: " + intentAction);
        }
    }

    private boolean isSelfUpdateCompleted(String packageName,Context context){
        // The datastore is keyed by package name. Completion means the value stored under that key
        // equals the same name.
        Datastore mDatastore = (Datastore) DatastoreHolder.getInstance(context).datastore;
        String selfUpdatePackageName = mDatastore.getString(packageName);
        return packageName.equals(selfUpdatePackageName);
    }

    private void removePackageFromMap(String packageName){
        // Only a DefaultApkInstaller keeps the listeners map. For any other installer this does
        // nothing.
        ApkInstaller packageInstaller = (ApkInstaller) InstallerHolder.getHolder().installer;
        if (packageInstaller instanceof DefaultApkInstaller) {
            DefaultApkInstaller defaultPackageInstaller = (DefaultApkInstaller) packageInstaller;
            if (defaultPackageInstaller.listeners.containsKey(packageName)) {
                ALog.INSTANCE.i("removing " + packageName + " from mPackageToListenerMap");
                defaultPackageInstaller.listeners.remove(packageName);
            }
        }
    }

    private void parseToken(String data){
        // An empty package name is logged as an exception. This app's own package is ignored, so
        // its self-update is not treated as a delivered app's first launch. Any other package goes
        // to first-launch handling with the referrer-broadcast setting.
        if (!TextUtils.isEmpty(data)) {
            if(!data.equals(mSdkContext.getContext().getPackageName())){
                HandleAppFirstLaunchJobIntentService.handleFirstLaunch(mSdkContext.getContext(),
                        data, mSdkContext.getSettings().get(SEND_REFERRER_BROADCAST_ENABLED_SETTING));
            } else {
                ALog.INSTANCE.d("Ignoring self update intent of first launch broadcast");
            }
        } else {
            ALog.INSTANCE.logException(new IllegalArgumentException("intent.getData().getSchemeSpecificPart() should never be empty in this broadcast"));
        }
    }

    private void onPackageFullyRemoved(String packageName) {
        // An empty name is only logged. A non-empty one is passed to
        // HandlePackageFullyRemovedIntentService.
        if (!TextUtils.isEmpty(packageName)) {
            HandlePackageFullyRemovedIntentService.handlePackageFullyRemoved(mSdkContext.getContext(), packageName);
        } else {
            ALog.INSTANCE.e("Failed to get package name from intent");
        }
    }

    /**
     * Returns the first caller-supplied method whose type the token carries, or null if none
     * match. That null makes deliverWithMethods throw.
     */
    private DeliveryMethod findSupportedDeliveryMethod(Token token, DeliveryMethod... deliveryMethods) {

        for (DeliveryMethod deliveryMethod : deliveryMethods) {
            if (token.getDeliveryMethodByType(deliveryMethod.getType()) != null) {
                return deliveryMethod;
            }
        }

        return null;
    }

    /**
     * Get the current app installation notifications channel name
     * @return the name if it as set by the user, null otherwise
     */
    @Nullable
    public String getInstallationNotificationsChannelName() {
        return installationNotificationsChannelName;
    }

    /**
     * Sets the installation notifications channel name
     * @param installationNotificationsChannelName the name to set
     */
    public void setInstallationNotificationsChannelName(@NonNull String installationNotificationsChannelName) {
        this.installationNotificationsChannelName = installationNotificationsChannelName;
    }

    /**
     * Get the primary apk public key
     * @return the primary apk public key
     */
    @Nullable
    public String getApkPublicKeyPrimary() {
        return apkPublicKeyPrimary;
    }

    /**
     * Get the backup apk public key
     * @return the backup apk public key
     */
    @Nullable
    public String getApkPublicKeyBackup() {
        return apkPublicKeyBackup;
    }

    @Override
    public boolean isAppBundleSupported() {
        // Both conditions are required: the installer must be enabled and must itself report
        // bundle support.
        return mSdkContext.getPackageInstaller().isEnabled()
                && mSdkContext.getPackageInstaller().isAppBundleSupported();
    }

    @Override
    public boolean isSystemInstallerAttributionSupported() {
        // This is true exactly when WebView-based attribution resolving is disabled in the
        // settings.
        return !attributionSettingsResolver.isWebViewResolvingEnabled();
    }
}
