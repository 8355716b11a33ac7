package com.ironsource.aura.sdk.feature.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.ironsource.aura.sdk.feature.delivery.apk.AggregatedDeliveryNotificationForegroundService;
import com.ironsource.aura.sdk.feature.delivery.apk.ApkDeliveryJobService;
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryNotificationDescriptor;
import com.ironsource.aura.sdk.feature.delivery.apk.DeliveryDownloadCompletedBroadcastReceiver;
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper;
import com.ironsource.aura.sdk.feature.installer.PackageInstallationException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.installer.DefaultApkInstaller;
import stubserver.StubServer;

public class DeliveryFlowTest extends DeliveryTestBase {

    @Test
    public void deliveredApkIsDownloadedVerifiedInstalledAndReported() throws Exception {
        delivery.deliver(token(PKG, null), new ApkDeliveryMethod.Builder().setInstallMessages("Installing {0}", "{0} installed").build());
        runEnqueuedWork();
        assertEquals(ApkDeliveryStatus.QUEUED, item().getStatus());

        Robolectric.buildService(ApkDeliveryJobService.class).create().get().onStartJob(null);
        idleMain(3);
        assertEquals(ApkDeliveryStatus.IN_DOWNLOAD_MANAGER, item().getStatus());

        completeDownload(item().getRequestDownloadEnqueueId());
        new DeliveryDownloadCompletedBroadcastReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Robolectric.buildService(ApkDeliveryJobService.class).create().get().onStartJob(null);
        await(() -> item().getStatus() == ApkDeliveryStatus.INSTALL_IN_PROGRESS);

        // the system installer answers the committed session with its package name
        Intent committed = new Intent(DefaultApkInstaller.INSTALL_COMMIT_ACTION);
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        await(() -> !shadowOf(app).getReceiversForIntent(committed).isEmpty() && installer.getAllSessions().isEmpty());
        installPackage(PKG, 3);
        app.sendBroadcast(committed
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, PKG));
        await(() -> item().getStatus() == ApkDeliveryStatus.INSTALL_SUCCESS);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(notifications).getNotification(PKG.hashCode()));
        await(() -> tracked("install-success"));
    }

    @Test
    public void anApkThatCannotBeWrittenToTheInstallerLeavesNoSessionOpen() {
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        try {
            ShadowSdkContext.packageInstaller.installApks(app, new String[] {"/missing/game.apk"}, PKG, null, false, true, null);
            fail();
        } catch (PackageInstallationException expected) {
            assertTrue(installer.getAllSessions().isEmpty());
        }
    }

    @Test
    public void apkFailingItsSignatureIsDownloadedAgainFiveTimesThenFails() throws Exception {
        // the SDK token's public key is not the one the offer's apk was signed with
        delivery = new AuraDelivery(sdkContext, "3d4017c3e843895a92b70aa74d1b7ebc9c982ccf2ec4968cc0cd55f12af4660c", null);
        ShadowSdkContext.delivery = delivery;
        delivery.deliver(token(PKG, null), new ApkDeliveryMethod.Builder().setInstallMessages("Installing {0}", "{0} installed").build());
        runEnqueuedWork();
        Robolectric.buildService(ApkDeliveryJobService.class).create().get().onStartJob(null);
        int downloads = 0;
        while (item().getStatus() != ApkDeliveryStatus.FAILED && downloads < 10) {
            idleMain(3);
            assertEquals(ApkDeliveryStatus.IN_DOWNLOAD_MANAGER, item().getStatus());
            completeDownload(item().getRequestDownloadEnqueueId());
            downloads++;
            Robolectric.buildService(ApkDeliveryJobService.class).create().get().onStartJob(null);
            await(() -> item().getStatus() == ApkDeliveryStatus.QUEUED || item().getStatus() == ApkDeliveryStatus.FAILED);
        }
        assertEquals(6, downloads);
        assertEquals(ApkDeliveryStatus.FAILED, item().getStatus());
    }

    @Test
    public void batchedDeliveryShowsItsProgressInTheForegroundService() throws Exception {
        delivery.deliver(token(PKG, null), new ApkDeliveryMethod.Builder().setInstallMessages("Installing {0}", "{0} installed")
                .setDeliveryNotificationDescriptor(new DeliveryNotificationDescriptor.AggregatedNoCancel(1, "Downloading", "Installing",
                        "{0} app", "{0} apps", "No connection", "Waiting for a network")).build());
        runEnqueuedWork();
        Robolectric.buildService(ApkDeliveryJobService.class).create().get().onStartJob(null);
        idleMain(3);
        assertEquals(ApkDeliveryStatus.IN_DOWNLOAD_MANAGER, item().getStatus());

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AggregatedDeliveryNotificationForegroundService.class.getName(), start.getComponent().getClassName());
        Service service = Robolectric.buildService(AggregatedDeliveryNotificationForegroundService.class, start).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).getLastForegroundNotification() != null);
        assertEquals("Downloading Game", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());

        ApkDeliveryDBItem downloaded = item();
        downloaded.setStatus(ApkDeliveryStatus.INSTALL_IN_PROGRESS);
        ((com.activeandroid.Model) downloaded).save();
        await(() -> "Installing Game".equals(shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle()));
    }

    @Test
    public void downloadCompletionSchedulesTheDeliveryJob() {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        scheduler.cancelAll();
        new DeliveryDownloadCompletedBroadcastReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        assertNull(scheduler.getPendingJob(1452287285));   // the job started with the delivery is still running

        Robolectric.buildService(ApkDeliveryJobService.class).create().destroy();
        new DeliveryDownloadCompletedBroadcastReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        assertNotNull(scheduler.getPendingJob(1452287285));
    }

    ApkDeliveryDBItem item() {
        return QueryHelper.getItemByPackageName(ApkDeliveryDBItem.class, PKG);
    }

    boolean tracked(String event) {
        for (StubServer.Request request : server.received()) {
            if (request.path.equals("/sdk/track") && event.equals(request.query.get("e"))) {
                return true;
            }
        }
        return false;
    }

    /** Plays the DownloadManager: fetches the request's url into its destination and marks it successful. */
    void completeDownload(long id) throws Exception {
        ShadowDownloadManager manager = shadowOf(app.getSystemService(DownloadManager.class));
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        request.setTotalSize(file.length());
        request.setBytesSoFar(file.length());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idleMain(1);
        }
        assertTrue(condition.getAsBoolean());
    }
}
