package com.ironsource.aura.sdk.feature.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.activeandroid.Model;
import com.ironsource.aura.sdk.feature.delivery.apk.ApkDeliveryJobService;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallNotificationClickReceivingActivity;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationAction;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationContract;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationDescriptor;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationTouchedBroadcastReceiver;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessNotificationWithButtonsDisplayer;
import com.ironsource.aura.sdk.feature.delivery.apk.usecasehandler.installsuccessnotification.InstallSuccessWithButtonsNotificationsDescriptorRepository;
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The notification shown when a delivered app is installed: its click launches the app, its dismissal is reported. */
public class InstallSuccessNotificationTest extends DeliveryTestBase {

    /** A delivery whose install the system finished while the job was away; the job picks it up on start. */
    private void installedWhileAway(ApkDeliveryMethod method) throws Exception {
        delivery.deliver(token(PKG, null), method);
        runEnqueuedWork();
        ApkDeliveryDBItem item = QueryHelper.getItemByPackageName(ApkDeliveryDBItem.class, PKG);
        item.setStatus(ApkDeliveryStatus.INSTALL_IN_PROGRESS);
        ((Model) item).save();
        installPackage(PKG, 3);
        shadowOf(app.getPackageManager()).setInstallSourceInfo(PKG, app.getPackageName(), app.getPackageName());
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = PKG;
        launcher.activityInfo.name = PKG + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG), launcher);
        Robolectric.buildService(ApkDeliveryJobService.class).create().get().onStartJob(null);
        DeliveryFlowTest.await(() -> QueryHelper.getItemByPackageName(ApkDeliveryDBItem.class, PKG).getStatus() == ApkDeliveryStatus.INSTALL_SUCCESS);
    }

    @Test
    public void clickLaunchesTheInstalledAppAndClearsTheNotification() throws Exception {
        installedWhileAway(new ApkDeliveryMethod.Builder().setInstallMessages("Installing {0}", "{0} installed").build());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getNotification(PKG.hashCode());
        assertNotNull(notification);

        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(InstallNotificationClickReceivingActivity.class, click).create();

        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(PKG, launched.getComponent().getPackageName());
        assertNull(shadowOf(notifications).getNotification(PKG.hashCode()));
    }

    @Test
    public void dismissOfTheButtonsNotificationDropsItsDescriptor() throws Exception {
        InstallSuccessNotificationDescriptor.WithButtons buttons = new InstallSuccessNotificationDescriptor.WithButtons(
                "Open", "Info", InstallNotificationClickReceivingActivity.class.getName(), false,
                InstallSuccessNotificationAction.Launch, "show");
        installedWhileAway(new ApkDeliveryMethod.Builder().setInstallMessages("Installing {0}", "{0} installed")
                .setInstallSuccessNotificationDescriptor(buttons).build());
        InstallSuccessWithButtonsNotificationsDescriptorRepository repository = new InstallSuccessWithButtonsNotificationsDescriptorRepository(app);
        assertNotNull(repository.getDescriptor(PKG));

        new InstallSuccessNotificationTouchedBroadcastReceiver().onReceive(app,
                new Intent(InstallSuccessNotificationWithButtonsDisplayer.DISMISS_ACTION)
                        .putExtra(InstallSuccessNotificationContract.EXTRA_PACKAGE_NAME, PKG));
        assertNull(repository.getDescriptor(PKG));
    }
}
