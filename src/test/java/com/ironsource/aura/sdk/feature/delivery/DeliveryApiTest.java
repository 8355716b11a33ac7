package com.ironsource.aura.sdk.feature.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import com.activeandroid.Model;
import com.ironsource.aura.sdk.feature.delivery.apk.ApkDeliveryJobService;
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper;
import com.ironsource.aura.sdk.feature.delivery.model.DeliveryItem;
import com.ironsource.aura.sdk.feature.offers.model.DeliveredApkData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The delivery's query and control API, its offer validation and the apps-update use case. */
public class DeliveryApiTest extends DeliveryTestBase {

    private final ApkDeliveryMethod method = new ApkDeliveryMethod.Builder().setInstallMessages("Installing {0}", "{0} installed").build();

    private ApkDeliveryDBItem item() {
        return QueryHelper.getItemByPackageName(ApkDeliveryDBItem.class, PKG);
    }

    @Test
    public void queuedDeliveryIsQueriedAndCancelledButAnInstalledOneIsNot() throws Exception {
        delivery.deliver(token(PKG, null), method);
        runEnqueuedWork();
        List<DeliveredApkData> delivered = delivery.getDeliveredApks().get(5, TimeUnit.SECONDS);
        assertEquals(PKG, delivered.get(0).getPackageName());
        assertEquals(ApkDeliveryStatus.QUEUED, delivered.get(0).getStatus());
        assertFalse(delivery.isDeliveryDownloading(PKG));

        delivery.cancel(PKG);
        assertEquals(ApkDeliveryStatus.PENDING_CANCEL, item().getStatus());

        ApkDeliveryDBItem installed = item();
        installed.setStatus(ApkDeliveryStatus.INSTALL_SUCCESS);
        ((Model) installed).save();
        assertThrows(DeliveryCancelFailedException.class, () -> delivery.cancel(PKG));
        assertThrows(DeliveryCancelFailedException.class, () -> delivery.cancel("com.example.unknown"));
    }

    @Test
    public void invalidDeliveryUrlIsRefusedUnlessValidationIsSkipped() throws Exception {
        String json = new String(Base64.decode(token(PKG, null), Base64.DEFAULT), StandardCharsets.UTF_8)
                .replaceAll("\"delivery_url\":\"[^\"]*\"", "\"delivery_url\":\"not a url\"");
        String badToken = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        assertThrows(DeliveryException.class, () -> delivery.deliver(badToken, method));
        runEnqueuedWork();
        assertEquals(null, item());

        delivery.deliver(badToken, true, method);
        runEnqueuedWork();
        assertEquals(ApkDeliveryStatus.QUEUED, item().getStatus());
    }

    @Test
    public void anOfferWithoutDeliveryUrlIsReportedInvalidAndRefused() throws Exception {
        String json = new String(Base64.decode(token(PKG, null), Base64.DEFAULT), StandardCharsets.UTF_8)
                .replaceAll("\"delivery_url\":\"[^\"]*\",", "");
        String noUrlToken = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        List<String> conversions = new ArrayList<>();
        ShadowSdkContext.reportManager.addConversionFunnelReporter((action, label, parameter, dimensions) -> conversions.add(action));

        assertThrows(DeliveryException.class, () -> delivery.deliver(noUrlToken, method));
        assertEquals(Collections.singletonList("dropped invalid offer"), conversions);
    }

    @Test
    public void updateIsQueuedDownloadedAndReportedAsNotSilentWhileUpdateNotificationsAreOn() throws Exception {
        List<DeliveredApkData> changes = new CopyOnWriteArrayList<>();
        delivery.addUpdateApkDeliveryStatusListener((status, data) -> changes.add(data));
        installPackage(PKG, 2);
        delivery.updateApps(Collections.singletonList(new DeliveryItem(PKG, server.baseUrl() + "sdk/apk/" + PKG + ".apk", 3, 26,
                "Game", "Updating", "Updating {0}", "Game", "updated", "00", null, "")));
        runEnqueuedWork();

        Robolectric.buildService(ApkDeliveryJobService.class).create().get().onStartJob(null);
        idleMain(3);
        DeliveryFlowTest.await(() -> !changes.isEmpty());
        assertEquals(ApkDeliveryStatus.IN_DOWNLOAD_MANAGER, changes.get(0).getStatus());
        assertFalse(changes.get(0).isSilent());
    }
}
