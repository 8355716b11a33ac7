/*
 * Queues APK install and update deliveries, and resumes suspended ones, by packing each request
 * into an intent and running it as background work on this JobIntentService. onHandleWork
 * dispatches on the intent action. The add-delivery path builds a database item through a
 * repository chosen by the use case, checks it against any stored delivery of the same package,
 * saves it and starts ApkDeliveryJobService. The resume path clears the suspended flag on stored
 * APK deliveries and starts the same service. Reporter callbacks along the way go only to install
 * reporters.
 */
package com.ironsource.aura.sdk.feature.delivery.apk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;
import androidx.core.app.SafeJobIntentService;

import com.activeandroid.Model;
import com.ironsource.aura.infra.utils.PackageManagerUtils;
import com.ironsource.aura.sdk.api.SdkContext;
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryMethod;
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveriesRepository;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.DeliveriesRepositoryFactory;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.install.InstallDeliveriesRepository;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.update.UpdateDeliveriesRepository;
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.AuraDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper;
import com.ironsource.aura.sdk.feature.delivery.database.UpdateDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryItem;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryReporter;
import com.ironsource.aura.sdk.feature.delivery.model.InstallDeliveryReporter;
import com.ironsource.aura.sdk.feature.delivery.model.Token;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.Utils;

import java.util.List;

public class ApkDeliveryEnqueueJobIntentService extends SafeJobIntentService {

    /**
     * All three enqueue calls pass this one id, as JobIntentService expects a fixed id for each
     * service class.
     */
    private static final int JOB_ID = 690123783;

    private static final String ACTION_ADD_DELIVERY_TO_QUEUE = "com.ironsource.aura.ACTION_ADD_DELIVERY_TO_QUEUE";
    private static final String ACTION_START_SUSPENDED_DELIVERIES = "com.ironsource.aura.ACTION_START_SUSPENDED_DELIVERIES";
    private static final String EXTRA_DELIVERY_REPORTER = "com.ironsource.aura.EXTRA_DELIVERY_REPORTER";
    private static final String EXTRA_DELIVERY_USE_CASE = "com.ironsource.aura.EXTRA_DELIVERY_USE_CASE";
    /**
     * Only the two add-delivery enqueue methods put the SDK context; the suspended-deliveries
     * intent carries none.
     */
    private static final String EXTRA_SDK_CONTEXT = "com.ironsource.aura.EXTRA_SDK_CONTEXT";

    /* Install use case */
    private static final String EXTRA_APP_TOKEN = "com.ironsource.aura.EXTRA_APP_TOKEN";
    private static final String EXTRA_DELIVERY_METHOD = "com.ironsource.aura.EXTRA_DELIVERY_METHOD";

    /* Update use case */
    private static final String EXTRA_DELIVERY_ITEM = "com.ironsource.aura.EXTRA_DELIVERY_ITEM";

    /**
     * The token and the delivery method are stored so that createDataProvider can later rebuild an
     * install data provider from the intent.
     */
    public static void enqueueDelivery(SdkContext sdkContext, Token token, ApkDeliveryMethod deliveryMethod, DeliveryReporter reporter) {
        Context context = sdkContext.getContext();
        Intent intent = new Intent(context, ApkDeliveryEnqueueJobIntentService.class);
        intent.setAction(ACTION_ADD_DELIVERY_TO_QUEUE);
        intent.putExtra(EXTRA_DELIVERY_USE_CASE, DeliveryUseCase.INSTALL);
        intent.putExtra(EXTRA_DELIVERY_REPORTER, reporter);
        intent.putExtra(EXTRA_SDK_CONTEXT, sdkContext);
        intent.putExtra(EXTRA_APP_TOKEN, token);
        intent.putExtra(EXTRA_DELIVERY_METHOD, deliveryMethod);
        JobIntentService.enqueueWork(context, ApkDeliveryEnqueueJobIntentService.class, JOB_ID, intent);
    }

    /**
     * Carries a delivery item instead of a token and a method, so isDeliverySuspended always
     * answers false for an update.
     */
    public static void enqueueUpdate(SdkContext sdkContext, DeliveryItem deliveryItem, DeliveryReporter reporter) {
        Context context = sdkContext.getContext();
        Intent intent = new Intent(context, ApkDeliveryEnqueueJobIntentService.class);
        intent.setAction(ACTION_ADD_DELIVERY_TO_QUEUE);
        intent.putExtra(EXTRA_DELIVERY_USE_CASE, DeliveryUseCase.UPDATE);
        intent.putExtra(EXTRA_DELIVERY_REPORTER, reporter);
        intent.putExtra(EXTRA_SDK_CONTEXT, sdkContext);
        intent.putExtra(EXTRA_DELIVERY_ITEM, deliveryItem);
        JobIntentService.enqueueWork(context, ApkDeliveryEnqueueJobIntentService.class, JOB_ID, intent);
    }

    public static void startAllSuspendedDeliveries(Context context) {
        Intent intent = new Intent(context, ApkDeliveryEnqueueJobIntentService.class);
        intent.setAction(ACTION_START_SUSPENDED_DELIVERIES);
        JobIntentService.enqueueWork(context, ApkDeliveryEnqueueJobIntentService.class, JOB_ID, intent);
    }

    /**
     * Only install deliveries can be suspended, as decided by the delivery method read back from
     * the intent. Each call builds a fresh data provider, and addDeliveryToQueue may call this
     * twice.
     */
    public boolean isDeliverySuspended(Intent intent, DeliveryUseCase useCase) {
        if (useCase == DeliveryUseCase.INSTALL) {
            return ((InstallDeliveriesRepository.InstallDataProvider) createDataProvider(intent, useCase)).getDeliveryMethod().isSuspended();
        }
        return false;
    }

    /**
     * Clears the flag on each suspended APK delivery and saves it, then starts the job service
     * once for the whole batch. With no suspended items, only a log line is written.
     */
    private void startSuspendedDeliveries() {
        List<ApkDeliveryDBItem> apkDeliveries = QueryHelper.getSuspendedApkDeliveries();

        if (!apkDeliveries.isEmpty()) {
            ALog.INSTANCE.d("Starting " + apkDeliveries.size() + " suspended apk deliveries...");

            for (ApkDeliveryDBItem item : apkDeliveries) {
                item.setSuspended(false);
                Utils.safeSave(item);
            }
            ApkDeliveryJobService.start(this);
        } else {
            ALog.INSTANCE.d("No suspended apk deliveries found");
        }
    }

    @Override
    public void onHandleWork(Intent intent) {
        // Null for the suspended-deliveries action, which does not use it.
        SdkContext sdkContext = (SdkContext) intent.getSerializableExtra(EXTRA_SDK_CONTEXT);
        String action = intent.getAction();

        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case ACTION_START_SUSPENDED_DELIVERIES:
                    startSuspendedDeliveries();
                    break;
                case ACTION_ADD_DELIVERY_TO_QUEUE:
                    addDeliveryToQueue(intent, sdkContext);
                    break;
            }
        }
    }

    /**
     * Builds a new DB item from the intent and looks up a stored item for the same package. It
     * then drops the request, reports an update or a redelivery, or treats the item as new. Every
     * path that reaches the save stores the new item.
     */
    private void addDeliveryToQueue(Intent intent, SdkContext sdkContext) {
        // The install-specific callbacks below run only when the reporter is an
        // InstallDeliveryReporter; other reporters get none.
        DeliveryReporter reporter = (DeliveryReporter) intent.getSerializableExtra(EXTRA_DELIVERY_REPORTER);

        DeliveryUseCase useCase = (DeliveryUseCase) intent.getSerializableExtra(EXTRA_DELIVERY_USE_CASE);

        DeliveriesRepository deliveriesRepository = new DeliveriesRepositoryFactory(useCase).getDeliveriesRepository();
        AuraDeliveryDBItem deliveryItem = deliveriesRepository.createDBDeliveryItem(sdkContext, createDataProvider(intent, useCase));

        // The lookup is by package name, so an earlier delivery of that package in any status
        // counts as existing.
        AuraDeliveryDBItem existingItem = deliveriesRepository.findDBDeliveryItem(deliveryItem.getPackageName());

        if (existingItem == null) {
            // A first-time delivery reports entering the queue, together with whether it is
            // suspended.
            if (reporter instanceof InstallDeliveryReporter) {
                ((InstallDeliveryReporter) reporter).onDownloadEnteredQueue(isDeliverySuspended(intent, useCase));
            }
        } else {
            ApkDeliveryStatus status = existingItem.getStatus();

            switch (status) {
                case QUEUED:
                case PENDING_RESTART:
                case INSTALL_IN_PROGRESS:
                case VERIFICATION_IN_PROGRESS:
                case IN_DOWNLOAD_MANAGER: // already queued or in progress - keep the existing delivery
                    ALog.INSTANCE.d("Ignoring APK delivery request for " + deliveryItem.getPackageName() + " - already queued or in progress");
                    return;
                case INSTALL_SUCCESS:
                case LAUNCHED:
                    ALog.INSTANCE.d("Detected attempt to update existing APK for " + existingItem);

                    if (reporter instanceof InstallDeliveryReporter) {
                        ((InstallDeliveryReporter) reporter).onApkOfferUpdate();
                    }
                    // The installed version comes from the package manager on the device, not from
                    // the stored item. With installed 12 and delivery 12, the log says "the same
                    // as" and the method returns. With delivery 10 it says "newer than" and
                    // returns. With delivery 13 the item falls through to the save.
                    long installedVersion = PackageManagerUtils.getApplicationVersionCode(ApkDeliveryEnqueueJobIntentService.this, existingItem.getPackageName());
                    long updateVersion = deliveryItem.getVersionCode();

                    if (updateVersion <= installedVersion) {
                        String comparison = updateVersion == installedVersion ? "the same as" : "newer than";
                        ALog.INSTANCE.w("Ignoring update for " + existingItem.getPackageName() + " - installed APK(" + installedVersion +
                                ") is " + comparison + " delivery APK(" + updateVersion + ")");
                        return;
                    }
                    break;
                // Any status not listed above counts as a redelivery, which is reported and then
                // saved like a new item.
                default:
                    ALog.INSTANCE.d("Detected attempt to redeliver APK for " + existingItem.getPackageName() + " with status " + status.toString());

                    if (reporter instanceof InstallDeliveryReporter) {
                        ((InstallDeliveryReporter) reporter).onApkOfferRedelivered();
                    }
                    break;
            }

            // The counter is raised on the new item, and only when both the new and the existing
            // items are update items.
            if (deliveryItem instanceof UpdateDeliveryDBItem && existingItem instanceof UpdateDeliveryDBItem) {
                ((UpdateDeliveryDBItem) deliveryItem).incrementChangedCounter();
            }
        }

        // If saving fails, the method returns before the job service is started, so nothing runs
        // for this request.
        if (!Utils.safeSave((Model) deliveryItem)) {
            ALog.INSTANCE.e("Failed to save DB item - not starting delivery intent service");
            return;
        }
        ALog.INSTANCE.d((existingItem == null ? "Created" : "Updated") + " database item");

        // A suspended install delivery stays saved, but the job service is not started for it
        // here.
        if (!isDeliverySuspended(intent, useCase)) {
            ApkDeliveryJobService.start(sdkContext.getContext());
        }
    }

    /**
     * UPDATE reads the delivery item; INSTALL, and any other value, reads the token and the
     * delivery method. useCase must be non-null, and both add-delivery enqueue methods always set
     * it.
     */
    private DeliveriesRepository.DataProvider createDataProvider(Intent intent, DeliveryUseCase useCase) {
        switch (useCase) {
            case UPDATE:
                return new UpdateDeliveriesRepository.UpdateDataProvider((DeliveryItem) intent.getSerializableExtra(EXTRA_DELIVERY_ITEM));
            case INSTALL:
            default:
                return new InstallDeliveriesRepository.InstallDataProvider((Token) intent.getSerializableExtra(EXTRA_APP_TOKEN),
                        (ApkDeliveryMethod) intent.getSerializableExtra(EXTRA_DELIVERY_METHOD));
        }
    }

}
