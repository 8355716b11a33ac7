package com.ironsource.aura.sdk.feature.delivery.apk;

import static com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus.DOWNLOAD_CANCELLED;
import static com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus.FAILED;
import static com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus.INSTALL_IN_PROGRESS;
import static com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus.IN_DOWNLOAD_MANAGER;
import static com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus.QUEUED;
import static com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus.VERIFICATION_IN_PROGRESS;
import static com.ironsource.aura.sdk.feature.delivery.apk.DeliveryUseCase.INSTALL;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.SparseArray;

import com.activeandroid.Model;
import com.ironsource.aura.infra.VolleyRequestManager;
import com.ironsource.aura.infra.utils.PackageManagerUtils;
import com.ironsource.aura.sdk.analytics.AnalyticsReportManager;
import com.ironsource.aura.sdk.api.Aura;
import com.ironsource.aura.sdk.feature.delivery.AggregatedNotificationsDescriptorRepository;
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus;
import com.ironsource.aura.sdk.feature.delivery.AuraDelivery;
import com.ironsource.aura.sdk.feature.delivery.DeliveryException;
import com.ironsource.aura.sdk.feature.delivery.FileCopierFactory;
import com.ironsource.aura.sdk.feature.delivery.FileCopyingPreferencesProvider;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveriesRepository;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveriesRepositoryFactory;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveryConfiguration;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveryConfigurationFactory;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.LoggerFactory;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.NotificationPendingIntentFactory;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.ReporterFactory;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.StatusChangedPublisher;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.StatusChangedPublisherFactory;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.install.InstallDeliveriesRepository;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationContentIntentResolver;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationDescriptor;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationNoButtonsDisplayer;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationType;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationWithButtonsDisplayer;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessWithButtonsNotificationsDescriptorRepository;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.update.UpdateDeliveriesRepository;
import com.ironsource.aura.sdk.feature.delivery.attribution.AttributionException;
import com.ironsource.aura.sdk.feature.delivery.attribution.AttributionStrategyResolver;
import com.ironsource.aura.sdk.feature.delivery.attribution.AttributionStrategyResolverListener;
import com.ironsource.aura.sdk.feature.delivery.attribution.OnAttributionResolvedListener;
import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyType;
import com.ironsource.aura.sdk.feature.delivery.attribution.model.OfferInfo;
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionModel;
import com.ironsource.aura.sdk.feature.delivery.attribution.strategies.AttributionStrategy;
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper;
import com.ironsource.aura.sdk.feature.delivery.database.UpdateDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryReporter;
import com.ironsource.aura.sdk.feature.delivery.model.InstallDeliveryReporter;
import com.ironsource.aura.sdk.feature.installer.CancelablePackageInstaller;
import com.ironsource.aura.sdk.feature.installer.PackageInstallationException;
import com.ironsource.aura.sdk.feature.installer.PackageInstallerApi;
import com.ironsource.aura.sdk.feature.settings.model.LongSetting;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.InstallerPackageNameResolver;
import com.ironsource.aura.sdk.utils.UrlParamUtils;
import com.ironsource.aura.sdk.utils.Utils;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles delivery state-machine and all interactions with logging/monitoring systems.
 */
public class ApkDeliveryJobService extends JobService {

    public static final int NOTIFICATION_ID_APK_INSTALL_PROGRESS = 25555;
    private static final int INSTALL_TIMEOUT_TIME_MS = 600000;

    private static final int jobId;
    public static long CREATE_SYSTEM_TIME_MS;
    public static long CREATE_UPTIME_TIME_MS;
    private static boolean started;
    private JobParameters jobParameters;
    private volatile boolean destroyed;
    // Dependencies
    private FileCopierFactory fileCopierFactory;
    private DeliveriesRepository deliveriesRepository;
    private DeliveryUseCase deliveryUseCase;
    private DeliveryReporter reporter;
    private DeliveryConfiguration deliveryConfiguration;
    private StatusChangedPublisher statusChangedPublisher;
    private NotificationPendingIntentFactory notificationPendingIntentFactory;
    private FileCopier fileCopier;
    private FileCopyingPreferencesProvider fileCopyingPreferencesProvider;

    private AggregatedNotificationDisplayer aggregatedNotificationDisplayer;
    private InstallSuccessWithButtonsNotificationsDescriptorRepository installSuccessWithButtonsDescriptorRepository;
    private InstallSuccessNotificationContentIntentResolver contentIntentResolver;
    private AggregatedNotificationsDescriptorRepository aggregatedDescriptorRepository;
    private Handler mainHandler;
    private Executor executor;

    static {
        jobId = 1452287285;
    }

    private static final LongSetting postInstallLaunchDelaySetting = new LongSetting("postInstallLaunchDelayInSeconds", 1L);

    // Accessors used by the delivery runnables and listeners
    public static Handler accessMainHandler(ApkDeliveryJobService service) {
        return service.mainHandler;
    }

    public static void accessHandleNextDelivery(ApkDeliveryJobService service) {
        service.handleNextDelivery();
    }

    public static DeliveryConfiguration accessDeliveryConfiguration(ApkDeliveryJobService service) {
        return service.deliveryConfiguration;
    }

    public static DeliveryReporter accessReporter(ApkDeliveryJobService service) {
        return service.reporter;
    }

    public static String accessSignatureKey(ApkDeliveryJobService service) {
        return service.getSignatureKey();
    }

    public static boolean accessIsDestroyed(ApkDeliveryJobService service) {
        return service.destroyed;
    }

    public static void accessResolveClickUrlAndInstall(ApkDeliveryJobService service, AuraDeliveryDBItem item, String deliveryInstallPath) {
        service.resolveClickUrlAndInstall(item, deliveryInstallPath);
    }

    public static void accessHideInstallNotification(ApkDeliveryJobService service, String packageName) {
        service.hideInstallNotification(packageName);
    }

    public static void accessHandleVerificationFailure(ApkDeliveryJobService service, Exception e, AuraDeliveryDBItem item, String deliveryInstallPath) {
        service.handleVerificationFailure(e, item, deliveryInstallPath);
    }

    public static void accessMarkDeliveryFailed(ApkDeliveryJobService service, AuraDeliveryDBItem item, String deliveryInstallPath) {
        service.markDeliveryFailed(item, deliveryInstallPath);
    }

    public static void accessInstallApk(ApkDeliveryJobService service, AuraDeliveryDBItem item, boolean isUpdate, String deliveryInstallPath) {
        service.installApk(item, isUpdate, deliveryInstallPath);
    }

    public static void accessOnInstallComplete(ApkDeliveryJobService service, AuraDeliveryDBItem item, String deliveryInstallPath,
                                               boolean isUpdate, boolean installPackageResult, boolean isTimeout) {
        service.onInstallComplete(item, deliveryInstallPath, isUpdate, installPackageResult, isTimeout);
    }

    public static void accessNotifyInstallFailed(ApkDeliveryJobService service, String reason) {
        service.notifyInstallFailed(reason);
    }

    public static void accessStoreAttributionReferrer(ApkDeliveryJobService service, ApkDeliveryDBItem item, AttributionModel model) {
        service.storeAttributionReferrer(item, model);
    }

    public static boolean accessCopyApkToInternal(ApkDeliveryJobService service, AuraDeliveryDBItem item, ApkDeliveryDownloadStatus downloadStatus) {
        return service.copyApkToInternal(item, downloadStatus);
    }

    public static void accessOnDownloadSucceeded(ApkDeliveryJobService service, AuraDeliveryDBItem item,
                                                 ApkDeliveryDownloadStatus downloadStatus, ApkDeliveryStatus previousStatus) {
        service.onDownloadSucceeded(item, downloadStatus, previousStatus);
    }

    public static String accessApkPublicKey(ApkDeliveryJobService service, AuraDeliveryDBItem item) {
        return service.getApkPublicKey(item);
    }

    public static synchronized void start(final Context context) {
        if (!started) {
            started = true;
            final JobScheduler jobScheduler =
                    (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
            final PersistableBundle extras = new PersistableBundle();

            JobInfo job = new JobInfo.Builder(jobId, new ComponentName(context, ApkDeliveryJobService.class))
                    .setMinimumLatency(1)
                    .setOverrideDeadline(1)
                    .setExtras(extras)
                    .build();

            jobScheduler.schedule(job);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ALog.INSTANCE.i("Service created");

        mainHandler = new Handler();
        executor = Executors.newSingleThreadExecutor();

        CREATE_SYSTEM_TIME_MS = System.currentTimeMillis();
        CREATE_UPTIME_TIME_MS = SystemClock.uptimeMillis();

        aggregatedNotificationDisplayer = new AggregatedNotificationDisplayer();
        final Context applicationContext = getApplicationContext();
        aggregatedDescriptorRepository = new AggregatedNotificationsDescriptorRepository(applicationContext);
        installSuccessWithButtonsDescriptorRepository = new InstallSuccessWithButtonsNotificationsDescriptorRepository(applicationContext);
        contentIntentResolver = new InstallSuccessNotificationContentIntentResolver(applicationContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ALog.INSTANCE.i("Service destroyed");
        destroyed = true;

        //allowing the job service to restart
        started = false;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        jobParameters = params;

        deliveryUseCase = resolveUseCase();
        ALog.INSTANCE.d("ApkDeliveryJobService started with " + deliveryUseCase + " use case.");

        final DeliveriesRepositoryFactory deliveriesRepositoryFactory =
                new DeliveriesRepositoryFactory(deliveryUseCase);
        deliveriesRepository = deliveriesRepositoryFactory.getDeliveriesRepository();
        //Create file copier once.
        fileCopyingPreferencesProvider = new FileCopyingPreferencesProvider(this);

        fileCopierFactory = new FileCopierFactory();
        fileCopier = fileCopierFactory.createFileCopier(
                fileCopyingPreferencesProvider.getFileCopyPreferences().getSizeValidationEnabled()
        );

        ALog.INSTANCE.i("File Copier type: " + fileCopier.getClass().getSimpleName() + " selected.");

        processCurrentDelivery();

        // Returning true means we aren't done with the job
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        ALog.INSTANCE.i("Service stopped");
        if (reporter != null) {
            reporter.getReportManager().reportTechnicalEvent("Service stopped", "ApkDeliveryJobService", null);
        }

        // Returning true asks the scheduler to reschedule the job
        return true;
    }

    public void processCurrentDelivery() {
        final AuraDeliveryDBItem inProgressItem =
                deliveriesRepository.getInProgressItem();
        if (inProgressItem != null) {
            if (!inProgressItem.getSdkContext().isAuraAvailable()) {
                //Aura instance was removed. (e.g after unbind)
                removeDeliveryWithoutAura(inProgressItem);
            } else {
                initializeDependencies(inProgressItem, deliveryUseCase);
                ALog.INSTANCE.d("Service started with delivery already in progress with status: "
                        + inProgressItem.getStatus());
                final ApkDeliveryDownloadStatus downloadStatus =
                        DownloadManagerHelper.queryStatus(this, inProgressItem.getRequestDownloadEnqueueId());

                final String deliveryInstallPath;
                if (downloadStatus != null) {
                    deliveryInstallPath = getInstallPath(inProgressItem, downloadStatus);
                } else {
                    deliveryInstallPath = null;
                }

                if (isDeliveryAlreadyInstalled(inProgressItem)) {
                    final Context context = getApplicationContext();
                    if (isInstalledByOurInstaller(inProgressItem, context)) {
                        ALog.INSTANCE.d("Detecting app already installed, Package installer is ours");
                        if (isInstalledVersionSame(inProgressItem, context)) {
                            // Detecting update or installation through Aura
                            final boolean isUpdate = deliveryUseCase == DeliveryUseCase.UPDATE;
                            ALog.INSTANCE.d("Installed app version is the same as our delivery item, Update or installed occurred. isUpdate: " + isUpdate);
                            //On install complete handle current delivery
                            onInstallComplete(inProgressItem, deliveryInstallPath, isUpdate, true, false);
                        }
                    } else {
                        // resolving attribution data and cancel delivery
                        resolveAttribution(inProgressItem);
                        cancelDelivery(inProgressItem, "App already installed");
                    }
                } else {
                    printLogQueue();
                    ALog.INSTANCE.d("Service started with delivery already in progress: " + inProgressItem);

                    switch (inProgressItem.getStatus()) {
                        case INSTALL_IN_PROGRESS:
                        case VERIFICATION_IN_PROGRESS:
                            if (downloadStatus == null) {
                                ALog.INSTANCE.e("Failed to get delivery download status - restarting delivery for " +
                                        inProgressItem.getPackageName());
                                restartDelivery(inProgressItem, null);
                            } else {
                                if (inProgressItem.getStatus() == VERIFICATION_IN_PROGRESS) {
                                    verifySignature(inProgressItem, deliveryInstallPath);
                                } else {
                                    final boolean isUpdate = Utils.isAppInstalled(this, inProgressItem.getPackageName());
                                    installApk(inProgressItem, isUpdate, deliveryInstallPath);
                                }
                            }
                            break;
                        case PENDING_RESTART:
                            restartDelivery(inProgressItem, null);
                            break;
                        case PENDING_CANCEL:
                            cancelDelivery(inProgressItem, "canceled via API call");
                            break;
                        case IN_DOWNLOAD_MANAGER:
                            if (hasQueuedMobileDataItems()) {
                                ALog.INSTANCE.d("Detected a WIFI item that is currently waiting("
                                        + inProgressItem.getPackageName() +
                                        ") - replacing it with a queued 3G item...");
                                DownloadManagerHelper.removeFromDownloadManager(ApkDeliveryJobService.this, inProgressItem);
                                final ApkDeliveryStatus previousStatus = inProgressItem.getStatus();
                                inProgressItem.setStatus(ApkDeliveryStatus.QUEUED);
                                saveDeliveryItem(inProgressItem, "Failed to set dbItem status to QUEUED");
                                statusChangedPublisher.notifyDeliveryStatusChanged(previousStatus);
                                if (reporter instanceof InstallDeliveryReporter) {
                                    ((InstallDeliveryReporter) reporter).onDownloadCancelAndReEnqueue();
                                }
                                waitForDeliveryStacking();
                            } else {
                                handleDownloadStatus(inProgressItem);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            waitForDeliveryStacking();
        }
    }

    @SuppressWarnings("squid:S1181")
    private void handleDownloadStatus(final AuraDeliveryDBItem apkDeliveryDBItem) {

        final ApkDeliveryDownloadStatus downloadStatus = DownloadManagerHelper.queryStatus(this,
                apkDeliveryDBItem.getRequestDownloadEnqueueId());
        final ApkDeliveryStatus apkDeliveryStatus = apkDeliveryDBItem.getStatus();
        if (downloadStatus != null) {
            switch (downloadStatus.status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    final long bytesDownloaded = downloadStatus.bytesDownloaded;
                    final long totalBytes = downloadStatus.totalBytes;

                    int progress = totalBytes > 0 ? (int) (bytesDownloaded * 100.0F / totalBytes) : 0;
                    final String downloadedSize = Formatter.formatFileSize(this, downloadStatus.bytesDownloaded);
                    final String downloadTotalSize = Formatter.formatFileSize(this, downloadStatus.totalBytes);
                    final String packageName = apkDeliveryDBItem.getPackageName();
                    final String statusState = downloadStatus.getStatusString();

                    ALog.INSTANCE.d("DownloadManager " + statusState + " for " +
                            packageName + "(" + downloadedSize + "/" + downloadTotalSize + ") (" + progress + "%)");

                    ALog.INSTANCE.i("Download still in progress - exiting");
                    jobFinished(jobParameters, false);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    executor.execute(new DownloadCompleteRunnable(this, apkDeliveryDBItem, downloadStatus, apkDeliveryStatus));
                    break;
                case DownloadManager.STATUS_FAILED:
                    final ApkDeliveryStatus nextDeliveryStatus;
                    if (shouldRetryDownload(apkDeliveryDBItem.getRetryCounter(), downloadStatus.reason)) {
                        nextDeliveryStatus = QUEUED;
                        ALog.INSTANCE.w("Retrying failed download of " + apkDeliveryDBItem.getPackageName()
                                + " (reason code=" + downloadStatus.reason + ") - attempt "
                                + apkDeliveryDBItem.getRetryCounter());
                        apkDeliveryDBItem.incrementRetryCounter();
                    } else {
                        nextDeliveryStatus = FAILED;
                        ALog.INSTANCE.e("Not retrying failed download of " + apkDeliveryDBItem.getPackageName()
                                + " (reason code=" + downloadStatus.reason + ") - attempt "
                                + apkDeliveryDBItem.getRetryCounter());
                    }
                    cancelDelivery(apkDeliveryDBItem, nextDeliveryStatus, "failure reason code: " +
                            downloadStatus.reason, "retry number: " + apkDeliveryDBItem.getRetryCounter());
                    break;
                case 1000: // cancelled download
                    cancelDelivery(apkDeliveryDBItem, DOWNLOAD_CANCELLED, "cancelled", null);
                    break;
                default:
                    break;
            }
        } else {
            ALog.INSTANCE.e("Failed to get delivery download status for " +
                    apkDeliveryDBItem.getPackageName());
            cancelDelivery(apkDeliveryDBItem, FAILED, "null delivery status", null);
        }
    }

    private void handleNextDelivery() {
        if (destroyed) {
            ALog.INSTANCE.d("Already destroyed - aborting");
        } else {
            AuraDeliveryDBItem nextItem = QueryHelper.dequeueApkDeliveryItem();

            //at this stage we initialize the use case
            deliveryUseCase = INSTALL;
            if (nextItem == null) {

                nextItem = QueryHelper.dequeueUpdateApkDeliveryItem();
                if (nextItem != null) {
                    deliveryUseCase = DeliveryUseCase.UPDATE;
                }
            }
            printLogQueue();

            if (nextItem != null) {
                ALog.INSTANCE.d("ApkDeliveryJobService handleNextDelivery is in " + deliveryUseCase + " use case.");

                initializeDependencies(nextItem, deliveryUseCase);

                if (!nextItem.getSdkContext().isAuraAvailable()) {
                    //Aura instance was removed. (e.g after unbind)
                    removeDeliveryWithoutAura(nextItem);
                    return;
                }
                if (isDeliveryAlreadyInstalled(nextItem)) {
                    resolveAttribution(nextItem);
                    cancelDelivery(nextItem, "App already installed");
                    return;
                }
                if (nextItem.getSdkContext().getPackageInstaller().isEnabled()) {
                    ALog.INSTANCE.d("Starting delivery for " + nextItem.getPackageName());
                    final boolean downloadAdded = startDownload(nextItem);
                    if (downloadAdded) {
                        ALog.INSTANCE.i("Download added to download manager - exiting");
                        jobFinished(jobParameters, false);
                    }
                } else {
                    ALog.INSTANCE.e("Can't deliver " + nextItem.getPackageName() + " - Installer is disabled");
                    final ApkDeliveryStatus previousStatus = nextItem.getStatus();
                    nextItem.setStatus(FAILED);
                    if (!saveDeliveryItem(nextItem, "aborting disabled installer flow")) {
                        return;
                    }
                    statusChangedPublisher.notifyDeliveryStatusChanged(previousStatus);
                    notifyInstallFailed("package installer disabled");
                    handleNextDelivery();
                }
                //dismiss any displayed aggregated notification unless other batch items are still active
                boolean shouldDismiss = true;

                if (nextItem.isBatchIdConfigured()) {

                    List<ApkDeliveryDBItem> otherBatchItems =
                            QueryHelper.getAllNonSilentBatchedDeliveries(nextItem.getDeliveryBatchId());
                    for (ApkDeliveryDBItem otherItem : otherBatchItems) {
                        final ApkDeliveryStatus status = otherItem.getStatus();

                        //keep the notification while other batch items are downloading, verifying or installing
                        if (status.equals(IN_DOWNLOAD_MANAGER) || status.equals(INSTALL_IN_PROGRESS) ||
                                status.equals(VERIFICATION_IN_PROGRESS)) {

                            shouldDismiss = false;
                            break;
                        }
                    }
                }

                if (shouldDismiss) {
                    aggregatedNotificationDisplayer.dismiss(getApplicationContext());
                }

            } else {
                ALog.INSTANCE.d("Started but delivery queue is empty - exiting...");

                aggregatedNotificationDisplayer.dismiss(getApplicationContext());
            }
            jobFinished(jobParameters, false);
        }
    }

    private void resolveAttribution(final AuraDeliveryDBItem apkDeliveryDBItem) {
        if (apkDeliveryDBItem instanceof ApkDeliveryDBItem){
            final OnAttributionResolvedListener onAttributionResolvedListener =
                    new OnAttributionResolvedListener() {

                @Override
                public void onResolved(final AttributionModel model, final int attempts) {
                    ALog.INSTANCE.d("Resolve attempt " + attempts + " successful");
                    storeAttributionReferrer((ApkDeliveryDBItem) apkDeliveryDBItem, model);
                }

                @Override
                public void onFailed(final AttributionModel model, final String error, final int attempts) {
                    ALog.INSTANCE.e("Failed to resolve url for " + apkDeliveryDBItem.getPackageName()
                            + ": " + error);
                }

                @Override
                public void onResolveAttemptFailed(final AttributionModel model, final String error, final int attempts) {
                    final String errorStr = "Failed to resolve url for "
                            + apkDeliveryDBItem.getPackageName()
                            + ": " + error;
                    ALog.INSTANCE.e(errorStr);
                    ALog.INSTANCE.logException(new AttributionException(errorStr));
                }
            };
            if (reporter instanceof InstallDeliveryReporter) {
                ((InstallDeliveryReporter) reporter).updateClickResolvingState();
            }

            resolveClickUrl((ApkDeliveryDBItem) apkDeliveryDBItem, onAttributionResolvedListener);
        }
    }

    /**
     * Resolves the click url of an apk delivery (when needed) and then installs the downloaded apk.
     *
     * @param dbItem              the delivery item to install
     * @param deliveryInstallPath local path of the delivery apk file
     */
    private synchronized void resolveClickUrlAndInstall(final AuraDeliveryDBItem dbItem, final String deliveryInstallPath) {
        if (dbItem instanceof ApkDeliveryDBItem) {
            final ApkDeliveryDBItem apkDeliveryDBItem = (ApkDeliveryDBItem) dbItem;
            final String clickUrl = apkDeliveryDBItem.getClickURL();
            final boolean isUpdate = Utils.isAppInstalled(this, apkDeliveryDBItem.getPackageName());
            final OnAttributionResolvedListener onResolvedListener = new OnAttributionResolvedListener() {

                private void installAfterResolving() {
                    if (destroyed) {
                        ALog.INSTANCE.d("Destroyed while waiting for url resolving to complete - aborting");
                        return;
                    }
                    mainHandler.removeCallbacks(null);
                    installApk(apkDeliveryDBItem, isUpdate, deliveryInstallPath);
                }

                @Override
                public void onFailed(final AttributionModel model, final String error, final int attempts) {
                    ALog.INSTANCE.e(error + " - installing the apk anyways");
                    installAfterResolving();
                }

                @Override
                public void onResolveAttemptFailed(final AttributionModel model, final String error, final int attempts) {
                    final String errorStr = "Failed to resolve url for "
                            + apkDeliveryDBItem.getPackageName()
                            + ": " + error;
                    ALog.INSTANCE.w(error);
                    ALog.INSTANCE.e(errorStr);
                    ALog.INSTANCE.logException(new AttributionException(errorStr));
                }

                @Override
                public void onResolved(final AttributionModel model, final int attempts) {
                    ALog.INSTANCE.i("Resolve attempt " + attempts + " successful. installing the apk...");
                    storeAttributionReferrer(apkDeliveryDBItem, model);
                    installAfterResolving();
                }
            };
            if (!TextUtils.isEmpty(clickUrl) && !isUpdate) {
                resolveClickUrl(apkDeliveryDBItem, onResolvedListener);
            } else {
                if (!isUpdate) {
                    ALog.INSTANCE.w("Installing without resolving click url - no click url found");
                } else {
                    ALog.INSTANCE.d("Installing without resolving click url - app update");
                }
                installApk(apkDeliveryDBItem, isUpdate, deliveryInstallPath);
            }
        } else if (dbItem instanceof UpdateDeliveryDBItem) {
            installApk(dbItem, true, deliveryInstallPath);
        }
    }

    private void removeDeliveryWithoutAura(final AuraDeliveryDBItem apkDeliveryDBItem) {
        ALog.INSTANCE.e("Failed to find Aura instance while trying to deliver " + apkDeliveryDBItem.getPackageName()
                + " ( " + apkDeliveryDBItem.getStatus() + ") - removing from database...");
        if (apkDeliveryDBItem.getStatus() == IN_DOWNLOAD_MANAGER) {
            ALog.INSTANCE.w("Delivery in download manager - removing download");
            DownloadManagerHelper.removeFromDownloadManager(ApkDeliveryJobService.this, apkDeliveryDBItem);
        }
        ((Model) apkDeliveryDBItem).delete();
        handleNextDelivery();
    }

    private void printLogQueue() {
        final LoggerFactory factory = new LoggerFactory(this, deliveryUseCase);
        factory.getLogger().printQueue();
    }

    private boolean hasQueuedMobileDataItems() {
        return !deliveryConfiguration.isAllowedOverMobileData() &&
                QueryHelper.hasItemsAllowedOverMobileData();
    }

    private void waitForDeliveryStacking() {
        final AtomicInteger queueSize = new AtomicInteger(QueryHelper.getApkDeliveryQueue().size());
        if (queueSize.get() == 0) {
            ALog.INSTANCE.d("Delivery queue empty - no need to stack deliveries");
            handleNextDelivery();
        } else {
            ALog.INSTANCE.w("Waiting for deliveries to stack...(queue size = " + queueSize + ")");
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int newQueueSize = QueryHelper.getApkDeliveryQueue().size();
                    if (newQueueSize > queueSize.get()) {
                        queueSize.set(newQueueSize);
                        ALog.INSTANCE.w("Waiting for deliveries to stack...(queue size = " + queueSize + ")");
                        mainHandler.postDelayed(this, 2000);
                    } else {
                        handleNextDelivery();
                    }
                }
            }, 2000);
        }
    }

    private boolean shouldRetryDownload(final int retryAttem, final int statusCode) {
        return retryAttem < 5 &&
                (statusCode == DownloadManager.ERROR_UNKNOWN ||
                        statusCode == DownloadManager.ERROR_CANNOT_RESUME ||
                        statusCode == DownloadManager.ERROR_HTTP_DATA_ERROR ||
                        statusCode == DownloadManager.ERROR_UNHANDLED_HTTP_CODE);
    }

    private void onDownloadSucceeded(final AuraDeliveryDBItem apkDeliveryDBItem, final ApkDeliveryDownloadStatus downloadStatus, final ApkDeliveryStatus previousStatus) {
        apkDeliveryDBItem.setStatus(VERIFICATION_IN_PROGRESS);
        if (apkDeliveryDBItem.isBatchIdConfigured() &&
                deliveryConfiguration.isDownloadingNotificationEnabled() &&
                aggregatedDescriptorRepository.getDescriptor(apkDeliveryDBItem.getDeliveryBatchId()) != null) {
            ALog.INSTANCE.d("Showing onDownloadSucceeded mAggregatedNotificationDisplayer");
            aggregatedNotificationDisplayer.show(getApplicationContext());
        }
        if (saveDeliveryItem(apkDeliveryDBItem, "aborting apk verification flow")) {
            if(reporter instanceof InstallDeliveryReporter) {
                ((InstallDeliveryReporter) reporter).onDownloadSuccess(apkDeliveryDBItem.getRetryCounter());
            }
            statusChangedPublisher.notifyDeliveryStatusChanged(previousStatus);
            verifySignature(apkDeliveryDBItem, getInstallPath(apkDeliveryDBItem, downloadStatus));
        }
    }

    private String getInstallPath(final AuraDeliveryDBItem apkDeliveryDBItem, final ApkDeliveryDownloadStatus status) {
        final String filePath;
        if (apkDeliveryDBItem.getSdkContext().getPackageInstaller().shouldInstallFromExternalFilesDir()) {
            //get path from external api
            final Uri uri = Uri.parse(status.localUri);
            filePath =  uri.getPath();
        } else {
            filePath = status.localFilePath;
        }
        return filePath;
    }

    /**
     * Copy the APK downloaded by the DownloadManager to the directory of the download's local file path.
     *
     * @param apkDeliveryDBItem current in progress item
     * @param downloadStatus    status of item download procedure
     *
     * @return true if copy ended successfully, false otherwise.
     */
    private boolean copyApkToInternal(final AuraDeliveryDBItem apkDeliveryDBItem, final ApkDeliveryDownloadStatus downloadStatus) {
        final String packageName = apkDeliveryDBItem.getPackageName();
        ALog.INSTANCE.d("Coping APK to internal dir " + packageName);

        final FileCopier.Info fileCopyInfo = fileCopierFactory.createFileCopierInfo(
                fileCopier,
                Uri.parse(downloadStatus.localUri).getPath(),
                new File(downloadStatus.localFilePath).getParent(),
                apkDeliveryDBItem.getSize(),
                fileCopyingPreferencesProvider.getFileCopyPreferences().getMaxDifferenceDeltaInBytes()
        );

        final FileCopier.Result result = fileCopier.copyFile(fileCopyInfo);
        if (!result.isSuccess()) {
            ALog.INSTANCE.logException(
                    new DeliveryException("Failed to copy apk file for " +
                            packageName + ". error: " + result.getMessage())
            );
            notifyInstallFailed("downloaded APK could not be copied to internal files dir");
            markDeliveryFailed(apkDeliveryDBItem, null);

            // End delivery
            return false;
        }

        ALog.INSTANCE.i(result.getMessage());
        return true;
    }

    private void cancelDelivery(final AuraDeliveryDBItem apkDeliveryDBItem, final ApkDeliveryStatus currentStatus, final String reason, final String extraInfo) {
        final ApkDeliveryStatus previousStatus =
                apkDeliveryDBItem.getStatus();
        apkDeliveryDBItem.setStatus(currentStatus);
        if (saveDeliveryItem(apkDeliveryDBItem, "aborting download canceled by user flow")) {
            statusChangedPublisher.notifyDeliveryStatusChanged(previousStatus);
            reporter.onDownloadFailed(extraInfo, reason);
            handleNextDelivery();
        }
    }

    private void handleVerificationFailure(final Exception e, final AuraDeliveryDBItem apkDeliveryDBItem, final String deliveryInstallPath) {
        ALog.INSTANCE.logException(e);
        ALog.INSTANCE.e("Failed to verify APK for " + apkDeliveryDBItem.getPackageName()
                + " at " + deliveryInstallPath);
        ALog.INSTANCE.e(apkDeliveryDBItem.getPackageName()
                + " signature could not be verified("
                + e.getMessage() + ")");
        ALog.INSTANCE.logException(e);
        if (apkDeliveryDBItem.getRetryCounter() < 5) {
            ALog.INSTANCE.w("Retrying download of " + apkDeliveryDBItem.getPackageName() +
                    " - attempt " + apkDeliveryDBItem.getRetryCounter());
            apkDeliveryDBItem.incrementRetryCounter();
            restartDelivery(apkDeliveryDBItem, deliveryInstallPath);
        } else {
            ALog.INSTANCE.e("Not retrying download of " +
                    apkDeliveryDBItem.getPackageName() + " - attempt " + apkDeliveryDBItem.getRetryCounter());
            final String reason = "signature could not be verified";
            notifyInstallFailed(reason);
            markDeliveryFailed(apkDeliveryDBItem, deliveryInstallPath);
            handleNextDelivery();
        }
    }

    private DeliveryUseCase resolveUseCase() {
        final boolean isUpdate =
                new InstallDeliveriesRepository().getInProgressItem() == null &&
                        new UpdateDeliveriesRepository().getInProgressItem() != null;

        return isUpdate ? DeliveryUseCase.UPDATE : INSTALL;
    }

    private boolean isInstalledByOurInstaller(final AuraDeliveryDBItem apkDeliveryDBItem, final Context context) {
        // Checking if the installer of the installed app is our package installer
        final InstallerPackageNameResolver installerPackageNameResolver =
                new InstallerPackageNameResolver(context);
        final String deliveryInstallerPackageName =
                installerPackageNameResolver.resolve(apkDeliveryDBItem.getPackageName());
        if (deliveryInstallerPackageName != null) {
            final String installerPackageName =
                    apkDeliveryDBItem.getSdkContext().getPackageInstaller()
                            .getPackageName(context);
            final String installerPackageParams =
                    "delivered item installer: " + deliveryInstallerPackageName +
                            ", package installer: " + installerPackageName;
            ALog.INSTANCE.d(installerPackageParams);
            reporter.getReportManager().reportTechnicalEvent(
                    "processCurrentDelivery - " +
                            apkDeliveryDBItem.getPackageName() +
                            " is already installed",
                    installerPackageParams,
                    null
            );
            return installerPackageName != null &&
                    installerPackageName.equals(deliveryInstallerPackageName);
        } else {
            ALog.INSTANCE.d("Package name of app's installer was not found");
        }

        return false;
    }

    @SuppressWarnings("squid:S1793")
    private boolean isInstalledVersionSame(final AuraDeliveryDBItem apkDeliveryDBItem, final Context context) {

        final int deliveryItemVersionCode = apkDeliveryDBItem.getVersionCode();
        final int installedAppVersionCode =
                PackageManagerUtils.getApplicationVersionCode(context,
                        apkDeliveryDBItem.getPackageName());

        final String deliveryVersionInfo =
                "deliveryItemVersionCode: " + deliveryItemVersionCode +
                        ", installedAppVersionCode: " + installedAppVersionCode;
        ALog.INSTANCE.d(deliveryVersionInfo);
        reporter.getReportManager().reportTechnicalEvent(
                "processCurrentDelivery - " +
                        apkDeliveryDBItem.getPackageName() + " is already installed",
                deliveryVersionInfo,
                null
        );
        return installedAppVersionCode == deliveryItemVersionCode;
    }

    private String getSignatureKey() {
        return deliveryConfiguration.isUsePrimaryKey() ? deliveryConfiguration.getPrimarySignature() :
                deliveryConfiguration.getSecondarySignature();
    }

    private boolean isDeliveryAlreadyInstalled(final AuraDeliveryDBItem apkDeliveryDBItem) {
        // The app counts as delivered when it is installed with at least the delivery's version code
        if (Utils.isAppInstalled(this, apkDeliveryDBItem.getPackageName()) &&
                PackageManagerUtils.getApplicationVersionCode(this, apkDeliveryDBItem.getPackageName()) >=
                        apkDeliveryDBItem.getVersionCode()) {
            ALog.INSTANCE.w("Detected apk delivery in progress that was already installed - "
                    + apkDeliveryDBItem.getPackageName());
            return true;
        }
        return false;
    }

    private String getApkPublicKey(final AuraDeliveryDBItem apkDeliveryDBItem) {
        final AuraDelivery auraDelivery = (AuraDelivery) apkDeliveryDBItem.getSdkContext().getDelivery();

        return deliveryConfiguration.isUsePrimaryKey() ? auraDelivery.getApkPublicKeyPrimary() :
                auraDelivery.getApkPublicKeyBackup();
    }

    /**
     * Save {@link AuraDeliveryDBItem} to the database, should be invoked after every apkDeliveryDBItem status update.
     *
     * @param apkDeliveryDBItem item to be saved to the db.
     * @param fatalErrorMessage error message in case of failure
     * @return true if item has been stored successfully.
     */
    private boolean saveDeliveryItem(final AuraDeliveryDBItem apkDeliveryDBItem, final String fatalErrorMessage) {
        final boolean saved = Utils.safeSave((Model) apkDeliveryDBItem);
        if (!saved) {
            ALog.INSTANCE.e("DB item save failed - " + fatalErrorMessage);
        } else {
            ALog.INSTANCE.d("DB item save succeeded - status: " + apkDeliveryDBItem.getStatus() + " packageName: " + apkDeliveryDBItem.getPackageName());
        }
        return saved;
    }

    private void cleanupDownloadedFile(final AuraDeliveryDBItem apkDeliveryDBItem, final String deliveryInstallPath) {
        DownloadManagerHelper.removeFromDownloadManager(ApkDeliveryJobService.this, apkDeliveryDBItem);
        if (!TextUtils.isEmpty(deliveryInstallPath)) {
            if (Utils.removeFile(deliveryInstallPath)) {
                ALog.INSTANCE.d("Successfully removed downloaded file: " + deliveryInstallPath);
            } else {
                ALog.INSTANCE.logException(new RuntimeException("Failed to delete copied file from " + deliveryInstallPath));
            }
        }
    }

    private void verifySignature(final AuraDeliveryDBItem apkDeliveryDBItem, final String apkPath) {
        final String key = deliveryConfiguration.isUsePrimaryKey() ?
                "primary" : "backup";
        ALog.INSTANCE.d("Verifying signature for " +
                apkDeliveryDBItem.getPackageName() + " using " + key + " key...");

        final long startTime = System.nanoTime();
        executor.execute(new SignatureVerifyRunnable(this, apkDeliveryDBItem, apkPath, startTime));
    }

    private void initializeDependencies(final AuraDeliveryDBItem apkDeliveryDBItem, final DeliveryUseCase deliveryUseCase) {
        final ReporterFactory reporterFactory = new ReporterFactory(deliveryUseCase);

        reporter = reporterFactory.getReporter(apkDeliveryDBItem);
        deliveryConfiguration = new DeliveryConfigurationFactory(this, deliveryUseCase).getDeliveryConfiguration(apkDeliveryDBItem);

        statusChangedPublisher = new StatusChangedPublisherFactory(this, deliveryUseCase).getStatusChangedPublisher(apkDeliveryDBItem);

        notificationPendingIntentFactory = new NotificationPendingIntentFactory(deliveryUseCase);
    }

    private void hideInstallNotification(final String packageName) {
        ALog.INSTANCE.d("Hiding install progress notification for " + packageName);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID_APK_INSTALL_PROGRESS);
    }

    private void notifyInstallFailed(final String reason) {
        reporter.onInstallFailed(reason);
    }

    private boolean startDownload(final AuraDeliveryDBItem apkDeliveryDBItem) {
        if (Utils.isDownloadManagerEnabled(this)) {
            DownloadManagerHelper.removeFromDownloadManager(ApkDeliveryJobService.this, apkDeliveryDBItem);
            ALog.INSTANCE.d("Adding delivery to DownloadManager... (" + apkDeliveryDBItem.getPackageName() + ")");
            final DownloadManager.Request requestBuilder = new DownloadManager.Request(Uri.parse(apkDeliveryDBItem.getDeliveryUrl()));
            final int networkTypeToAllow;
            // Mobile data is allowed only when both the global setting and the delivery configuration allow it
            if (VolleyRequestManager.INSTANCE.isAllowedOverMobileData() && deliveryConfiguration.isAllowedOverMobileData()) {
                ALog.INSTANCE.d("Download over mobile network is enabled for " + apkDeliveryDBItem.getPackageName());
                networkTypeToAllow = DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE;
            } else {
                networkTypeToAllow = DownloadManager.Request.NETWORK_WIFI;
            }

            requestBuilder.setAllowedNetworkTypes(networkTypeToAllow);
            if (VolleyRequestManager.INSTANCE.isAllowedOverRoaming() && deliveryConfiguration.isAllowedOverRoaming()) {
                ALog.INSTANCE.d("Download over roaming is allowed for " + apkDeliveryDBItem.getPackageName());
                requestBuilder.setAllowedOverRoaming(VolleyRequestManager.INSTANCE.isAllowedOverRoaming());
            }

            if (!deliveryConfiguration.isDownloadingNotificationEnabled()) {
                ALog.INSTANCE.d("Silent delivery was requested for " + apkDeliveryDBItem.getPackageName());
                requestBuilder.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            } else if (apkDeliveryDBItem.isBatchIdConfigured()) {

                if (aggregatedDescriptorRepository.getDescriptor(apkDeliveryDBItem.getDeliveryBatchId()) != null) {
                    //if aggregated we hide the download notification
                    requestBuilder.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

                    ALog.INSTANCE.d("Showing downloading mAggregatedNotificationDisplayer");
                    aggregatedNotificationDisplayer.show(getApplicationContext());
                } else if (!TextUtils.isEmpty(apkDeliveryDBItem.getTitle())) {
                    //aggregated not enabled, but the item has batchId.
                    requestBuilder.setTitle(apkDeliveryDBItem.getTitle());
                }
                //else - no title
            }
            //no batchId configured - set title
            else if (!TextUtils.isEmpty(apkDeliveryDBItem.getTitle())) {
                requestBuilder.setTitle(apkDeliveryDBItem.getTitle());
            } else {
                ALog.INSTANCE.w("apkDeliveryDBItem title is empty for " + apkDeliveryDBItem.getPackageName());
            }

            try {
                // From Android N the download destination is set in the external files dir
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    final String decodedDeliveryUrl =
                            URLDecoder.decode(apkDeliveryDBItem.getDeliveryUrl());
                    final String fileNameFromUrl =
                            decodedDeliveryUrl.substring(decodedDeliveryUrl.lastIndexOf("/") + 1);

                    requestBuilder.setDestinationInExternalFilesDir(this, null, fileNameFromUrl);
                }

                reporter.onDownloadTriggered();

                ApkDeliveryStatus previousStatus = apkDeliveryDBItem.getStatus();
                long downloadRequestId = DownloadManagerHelper.enqueueDownload(this, requestBuilder);
                ALog.INSTANCE.d("Requested DownloadManager to start downloading " + apkDeliveryDBItem.getPackageName() +
                        "(RequestId = " + downloadRequestId + ")");
                apkDeliveryDBItem.setStatus(IN_DOWNLOAD_MANAGER);
                apkDeliveryDBItem.setDownloadManagerRequestId(downloadRequestId);
                if (saveDeliveryItem(apkDeliveryDBItem, "updating delivery to IN_DOWNLOAD_MANAGER status")) {
                    statusChangedPublisher.notifyDeliveryStatusChanged(previousStatus);
                    return true;
                }

                return false;
            } catch (final IllegalStateException | SecurityException| NullPointerException exception) {
                String errorMsg;
                if (exception instanceof NullPointerException) {
                    errorMsg = "Failed to enqueue download";
                } else {
                    errorMsg = "Failed to create download destination";
                }

                ALog.INSTANCE.e(errorMsg);
                ALog.INSTANCE.logException(exception);

                notifyInstallFailed(errorMsg);
                markDeliveryFailed(apkDeliveryDBItem, null);
                handleNextDelivery();
                return false;
            }
        } else {
            ALog.INSTANCE.e("Download manager is disabled! Can't deliver " + apkDeliveryDBItem.getPackageName());
            SparseArray<String> permissionsError = new SparseArray<>();
            permissionsError.put(15, "downloadManager component disabled");
            if (reporter instanceof InstallDeliveryReporter) {
                ((InstallDeliveryReporter) reporter).onDownloadAborted(
                        apkDeliveryDBItem.getPackageName(),
                        permissionsError);
            }
            return false;
        }
    }

    /**
     * Removes downloaded apk and changes status to 'FAILED'
     *  @param apkDeliveryDBItem current apkDeliveryDBItem
     *
     */
    private void markDeliveryFailed(final AuraDeliveryDBItem apkDeliveryDBItem, final String deliveryInstallPath) {
        final ApkDeliveryStatus previousStatus =
                apkDeliveryDBItem.getStatus();
        apkDeliveryDBItem.setStatus(FAILED);
        if (saveDeliveryItem(apkDeliveryDBItem, "aborting delivery fail flow")) {
            statusChangedPublisher.notifyDeliveryStatusChanged(previousStatus);
        }
        // We must clean up downloaded file as it's no longer needed
        cleanupDownloadedFile(apkDeliveryDBItem, deliveryInstallPath);
    }

    private void restartDelivery(final AuraDeliveryDBItem apkDeliveryDBItem, final String deliveryInstallPath) {
        ALog.INSTANCE.d("Restarting delivery for " + apkDeliveryDBItem.getPackageName() + "...");
        cleanupDownloadedFile(apkDeliveryDBItem, deliveryInstallPath);
        final ApkDeliveryStatus previousStatus =
                apkDeliveryDBItem.getStatus();
        apkDeliveryDBItem.setStatus(QUEUED);
        if (saveDeliveryItem(apkDeliveryDBItem, "restarting delivery status to QUEUED")) {
            statusChangedPublisher.notifyDeliveryStatusChanged(previousStatus);
        }
        processCurrentDelivery();
    }

    /**
     * Resolves the click url of an app.
     *
     * @param apkDeliveryDBItem    the item that holds the click url
     * @param onResolvedListener the listener to notify with the result of resolving the provided url
     */
    private synchronized void resolveClickUrl(final ApkDeliveryDBItem apkDeliveryDBItem, final OnAttributionResolvedListener onResolvedListener) {

        String clickUrl = apkDeliveryDBItem.getClickURL();
        if (clickUrl == null) {
            return;
        }

        String packageName = apkDeliveryDBItem.getPackageName();
        String deliveryType = "apk";

        OfferInfo offerInfo = new OfferInfo(packageName,
                clickUrl,
                deliveryType,
                apkDeliveryDBItem.getCatalog(),
                apkDeliveryDBItem.isPreselected(),
                apkDeliveryDBItem.getReportProperties(),
                AttributionStrategyType.fromValue(apkDeliveryDBItem.getAttributionType()));

        AnalyticsReportManager reportManager = apkDeliveryDBItem.getSdkContext().getReportManager();
        AttributionStrategyResolver attributionStrategyResolver =
                new AttributionStrategyResolver(getApplicationContext(), reportManager);

        AttributionStrategyResolverListener resolverListener = new AttributionStrategyResolverListener() {

            @Override
            public void onStrategyResolved(AttributionStrategy strategy) {
                strategy.setMaxResolveAttempts(apkDeliveryDBItem.getClickUrlMaxResolveAttempts());
                strategy.setResolvingTimeout(600000L);
                strategy.resolve(onResolvedListener);
            }

            @Override
            public void onAttributionSkipped(final String error) {
                onResolvedListener.onFailed(null, error, 1);
            }
        };

        attributionStrategyResolver.resolve(offerInfo, resolverListener);
    }

    /**
     * Requests PackageInstaller to launch installation for the downloaded content.
     * If PackageInstaller returns result or if a predefined timeout interval expires before PackageInstaller result returns,
     * next delivery is handled by calling {@code onInstallComplete}.
     *
     * @param dbItem      - {@code AuraDeliveryDBItem} to install. (this item should already be downloaded)
     * @param isUpdate    - should be true if dbItem is already installed.
     * @param deliveryInstallPath - local path of the delivery apk file
     */
    private void installApk(final AuraDeliveryDBItem dbItem, final boolean isUpdate, final String deliveryInstallPath) {

        if (!TextUtils.isEmpty(deliveryInstallPath)) {

            if (reporter instanceof InstallDeliveryReporter) {

                ((InstallDeliveryReporter) reporter).onInstallStart();
            }

            // Update the notification to indicate that the installing is beginning

            if (deliveryConfiguration.isInstallationNotificationsEnabled()) {

                if (dbItem.isBatchIdConfigured()  ) {
                    if (aggregatedDescriptorRepository.getDescriptor(dbItem.getDeliveryBatchId()) != null) {

                        //keeping the aggregated notification for this installation
                        ALog.INSTANCE.d("Showing installApk mAggregatedNotificationDisplayer");
                        aggregatedNotificationDisplayer.show(getApplicationContext());
                    } else {
                        showInstallingNotification(dbItem);
                    }
                } else {
                    showInstallingNotification(dbItem);
                }
            } else {
                ALog.INSTANCE.d("Silent install requested - no notification will be shown.");
            }

            final ApkDeliveryStatus previousStatus =
                    dbItem.getStatus();
            dbItem.setStatus(INSTALL_IN_PROGRESS);
            if (!saveDeliveryItem(dbItem, "aborting install start flow")) {
                return;
            }
            statusChangedPublisher.notifyDeliveryStatusChanged(previousStatus);

            final AtomicBoolean timeoutFired = new AtomicBoolean();
            final Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!timeoutFired.get()) {
                        timeoutFired.set(true);
                        onInstallComplete(dbItem, deliveryInstallPath, isUpdate, false, true);
                    } else {
                        ALog.INSTANCE.w("Installation timeout runnable executed but result already received - ignoring");
                    }
                }
            };

            ALog.INSTANCE.w("Scheduled installation timeout runnable to run in " + ApkDeliveryJobService.INSTALL_TIMEOUT_TIME_MS + "ms");
            mainHandler.postDelayed(timeoutRunnable, INSTALL_TIMEOUT_TIME_MS);

            final boolean shouldDropShortcut = deliveryConfiguration.shouldDropShortcut(isUpdate);
            final PackageInstallerApi.OnPackageInstalledListener listener = new InstallListener(this,
                    timeoutFired, dbItem, deliveryInstallPath, isUpdate, timeoutRunnable);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ALog.INSTANCE.d("Installing " + dbItem.getPackageName() + "...");
                        dbItem.getSdkContext().getPackageInstaller().installFile(ApkDeliveryJobService.this,
                                deliveryInstallPath, dbItem.getPackageName(), getSignatureKey(),
                                deliveryConfiguration.isUsePrimaryKey(), shouldDropShortcut, listener);

                    } catch (final PackageInstallationException pe) {
                        String errorMsg =
                                "Failed to install " + dbItem.getPackageName() + (pe.getCause() != null &&
                                        pe.getCause().getCause() instanceof SecurityException ?
                                        " due to missing permissions" : "");

                        ALog.INSTANCE.e(errorMsg);
                        ALog.INSTANCE.logException(pe);

                        notifyInstallFailed(pe.getMessage());
                        hideInstallNotification(dbItem.getPackageName());
                        markDeliveryFailed(dbItem, deliveryInstallPath);
                        handleNextDelivery();
                    }
                }
            });
        } else {

            final String reason = "missing download path";
            ALog.INSTANCE.e("Failed to install " + dbItem.getPackageName() + " - " + reason);

            notifyInstallFailed(reason);
            markDeliveryFailed(dbItem, null);
            handleNextDelivery();
        }
    }

    private void showInstallingNotification(final AuraDeliveryDBItem dbItem) {

        ALog.INSTANCE.d("Showing installing progress notification for " + dbItem.getPackageName());

        final String notificationBody = deliveryConfiguration.getInstallingNotificationBody();

        final Notification.Builder notificationBuilder =
                ((AuraDelivery) dbItem.getSdkContext().getDelivery()).createInstallerNotification();

        notificationBuilder
                .setContentTitle(deliveryConfiguration.getInstallingNotificationTitle())
                .setContentText(notificationBody)
                .setSmallIcon(android.R.drawable.stat_sys_download);

        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                .notify(NOTIFICATION_ID_APK_INSTALL_PROGRESS, notificationBuilder.build());
    }

    @SuppressWarnings("squid:S2504")
    private void onInstallComplete(final AuraDeliveryDBItem dbItem, final String deliveryInstallPath,
                                   final boolean isUpdate, final boolean installPackageResult,
                                   final boolean isTimeout) {
        if (destroyed) {
            ALog.INSTANCE.d("Destroyed while installing APK - aborting");
        } else {
            final String packageName = dbItem.getPackageName();
            if (isTimeout) {
                ALog.INSTANCE.d("Timeout expired, canceling installation...");

                if (dbItem.getSdkContext().getPackageInstaller() instanceof CancelablePackageInstaller) {
                    ((CancelablePackageInstaller) dbItem.getSdkContext().getPackageInstaller()).cancel();
                }
            }

            hideInstallNotification(packageName);
            final ApkDeliveryStatus previousDeliveryStatus =
                    dbItem.getStatus();

            final boolean isSuccess = installPackageResult || isDeliveryAlreadyInstalled(dbItem);

            if (isSuccess) {
                onInstallSuccess(dbItem, isUpdate);
            } else if (isTimeout) {
                final String reason = "install timeout expired";
                final String failureMsg = "Failed to install " + packageName + " - " + reason + " (" + (INSTALL_TIMEOUT_TIME_MS / 1000) + "s)";

                ALog.INSTANCE.e(failureMsg);
                ALog.INSTANCE.logException(new TimeoutException(failureMsg));

                notifyInstallFailed(reason);
                dbItem.setStatus(FAILED);
            } else {
                ALog.INSTANCE.w("Failed to install " + packageName + " - " + "see BINDER thread logs for more details");

                dbItem.setStatus(FAILED);
            }

            if (saveDeliveryItem(dbItem, "aborting install complete flow")) {
                statusChangedPublisher.notifyDeliveryStatusChanged(previousDeliveryStatus);
                cleanupDownloadedFile(dbItem, deliveryInstallPath);

                handleNextDelivery();
            }
        }
    }

    private void onInstallSuccess(final AuraDeliveryDBItem dbItem, final boolean isUpdate) {
        final Context context = getApplicationContext();
        final String packageName = dbItem.getPackageName();
        ALog.INSTANCE.i("Successfully installed " + packageName);

        dbItem.setStatus(ApkDeliveryStatus.INSTALL_SUCCESS);
        final InstallSuccessNotificationDescriptor.WithButtons notificationsDescriptor =
                installSuccessWithButtonsDescriptorRepository.getDescriptor(packageName);

        final boolean withButtons = notificationsDescriptor != null && dbItem.getInstalledNotificationType() ==
                InstallSuccessNotificationType.WithButtons.getId();

        if (deliveryUseCase == DeliveryUseCase.INSTALL) {
            if (reporter instanceof InstallDeliveryReporter) {
                ((InstallDeliveryReporter) reporter).onInstallSuccess(((ApkDeliveryDBItem) dbItem).getTrackingUrl(), withButtons);
            }

            final ApkDeliveryDBItem apkDeliveryDBItem = (ApkDeliveryDBItem) dbItem;
            final boolean needShortcut = apkDeliveryDBItem.isAddShortcut() && !isUpdate;

            if (needShortcut) {

                if (reporter instanceof InstallDeliveryReporter) {
                    ((InstallDeliveryReporter) reporter).onShortcutAttempt();
                }
                if (!dbItem.getSdkContext().getPackageInstaller().shouldHandleShortcutInstallation()) {
                    createShortcut(apkDeliveryDBItem, packageName);
                } else {
                    ALog.INSTANCE.d("Skipping shortcut installation - already handled by PackageInstaller");
                }
            }

            final String postInstallUri = apkDeliveryDBItem.getPostInstallUri();

            if (postInstallUri != null) {
                ALog.INSTANCE.d("Found post install uri " + postInstallUri);
                ((AuraDelivery) dbItem.getSdkContext().getDelivery()).firePostInstallUri(apkDeliveryDBItem, postInstallUri);
            }

            if(apkDeliveryDBItem.isPostInstallLaunch() && !Utils.isOngoingCall(this)) {
                final Aura aura = Aura.getInstance(dbItem.getSdkContext());
                final long postInstallLaunchDelayMs = TimeUnit.SECONDS.toMillis(aura.getSettingsApi().get(postInstallLaunchDelaySetting).longValue());
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utils.launchApp(context, packageName);
                    }
                }, postInstallLaunchDelayMs);
            }
        }

        // Show the installation success notifications if allowed
        if (deliveryConfiguration.isInstallationNotificationsEnabled()) {

            final PendingIntent contentPendingIntent =
                    contentIntentResolver.resolveContentPendingIntent(packageName, notificationsDescriptor, notificationPendingIntentFactory);
            if (withButtons) {
                // Notification channels exist from Android O
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final boolean enabled = ((AuraDelivery) dbItem.getSdkContext().getDelivery())
                            .isInstallSuccessNotificationChannelEnabled(context);

                    if (!enabled) {

                        if (reporter instanceof InstallDeliveryReporter) {
                            ((InstallDeliveryReporter) reporter).onInstallSuccessNotificationChannelDisabled(
                                    InstallSuccessNotificationType.WithButtons);
                        }
                        return;
                    }
                }

                final PendingIntent customPendingIntent =
                        contentIntentResolver.resolveCustomPendingIntent(packageName);
                final PendingIntent launchPendingIntent =
                        contentIntentResolver.resolveLaunchPendingIntent(packageName, false, notificationPendingIntentFactory);

                new InstallSuccessNotificationWithButtonsDisplayer().display(context,
                        dbItem, deliveryConfiguration, contentPendingIntent,
                        customPendingIntent, launchPendingIntent,
                        reporter, notificationsDescriptor
                );
            } else {
                new InstallSuccessNotificationNoButtonsDisplayer().display(
                        context, dbItem, deliveryConfiguration, contentPendingIntent, reporter);
            }
        }
    }

    private void cancelDelivery(final AuraDeliveryDBItem apkDeliveryDBItem,
                                final String reason) {

        ALog.INSTANCE.d("Cancelling delivery for " + apkDeliveryDBItem.getPackageName() + "...");
        DownloadManagerHelper.removeFromDownloadManager(ApkDeliveryJobService.this, apkDeliveryDBItem);
        final ApkDeliveryStatus previousStatus =
                apkDeliveryDBItem.getStatus();
        apkDeliveryDBItem.setStatus(DOWNLOAD_CANCELLED);
        if (saveDeliveryItem(apkDeliveryDBItem, "setting delivery to DOWNLOAD_CANCELLED")) {
            statusChangedPublisher.notifyDeliveryStatusChanged(previousStatus);
        }
        if (reporter instanceof InstallDeliveryReporter) {
            ((InstallDeliveryReporter) reporter).onDownloadCanceled(reason);
        }
        hideInstallNotification(apkDeliveryDBItem.getPackageName());

        processCurrentDelivery();
    }

    /**
     * Create a shortcut to the app.
     *
     * @param apkDeliveryDBItem the item to that holds the info for the new shortcut
     * @param packageName       the package name of the app
     */
    private void createShortcut(final ApkDeliveryDBItem apkDeliveryDBItem, final String packageName) {
        final String appLabel = Utils.getAppLabel(this, packageName, apkDeliveryDBItem.getTitle());
        if (!TextUtils.isEmpty(appLabel)) {
            createLauncherShortcut(packageName, appLabel);
            apkDeliveryDBItem.setTitle(appLabel);
        } else {
            apkDeliveryDBItem.getSdkContext().getReportManager().reportEventError(this, "failed to create app shortcut", "Failed to get app label");
        }
    }

    /**
     * Create a launcher shortcut through the install shortcut broadcast.
     *
     * @param packageName the package name of the app
     * @param appName     the app name
     */
    private void createLauncherShortcut(final String packageName, final String appName) {
        ApplicationInfo appInfo = null;
        Resources resources = null;
        PackageManager pm = getPackageManager();
        try {
            appInfo = pm.getApplicationInfo(packageName, 0);
            resources = pm.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            ALog.INSTANCE.logException(e);
        }

        if (appInfo != null && resources != null) {
            Intent launcherIntent = pm.getLaunchIntentForPackage(packageName);
            if (launcherIntent == null) {
                ALog.INSTANCE.w("No launch intent for " + packageName + ", skipping shortcut installation");
                return;
            }

            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
            shortcut.putExtra("duplicate", false);

            Intent.ShortcutIconResource iconResourceEx = new Intent.ShortcutIconResource();
            iconResourceEx.packageName = packageName;
            iconResourceEx.resourceName = resources.getResourceName(appInfo.icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResourceEx);

            sendBroadcast(shortcut);
            ALog.INSTANCE.d("Sent create shortcut broadcast for " + packageName);
        } else {
            ALog.INSTANCE.logException(new IllegalStateException("apk launcher icon - failed to get appInfo or resources"));
        }
    }

    /**
     * Stores the attribution referrer from the resolved model.
     *
     * @param apkDeliveryDBItem the APK delivery item to update
     * @param model        the attribution model
     */
    private void storeAttributionReferrer(final ApkDeliveryDBItem apkDeliveryDBItem, final AttributionModel model) {

        String referrer = null;

        if (model instanceof AttributionModel.WebView) {
            String resolvedUrl = ((AttributionModel.WebView) model).getResolvedUrl();
            String ref = UrlParamUtils.extractParameter(resolvedUrl, "referrer");
            if (ref != null) {
                referrer = URLDecoder.decode(ref);
                ALog.INSTANCE.d("Found referrer in click URL: " + referrer);
            } else {
                ALog.INSTANCE.d("No referrer found in click URL: " + resolvedUrl);
            }
        } else if (model instanceof AttributionModel.HttpRedirect) {
            String resolvedUrl = ((AttributionModel.HttpRedirect) model).getResolvedUrl();
            String ref = UrlParamUtils.extractParameter(resolvedUrl, "referrer");
            if (ref != null) {
                referrer = URLDecoder.decode(ref);
                ALog.INSTANCE.d("Found referrer in click URL: " + referrer);
            } else {
                ALog.INSTANCE.d("No referrer found in click URL: " + resolvedUrl);
            }
        } else if (model instanceof AttributionModel.Adjust) {
            AttributionModel.Adjust adjustModel = (AttributionModel.Adjust) model;
            referrer = adjustModel.getReferer();
            ALog.INSTANCE.d("Found referrer in model: " + referrer);
        }

        apkDeliveryDBItem.setReferrer(referrer);
        apkDeliveryDBItem.setAttributionType(model.getAttributionType().getRawValue());
    }
}
