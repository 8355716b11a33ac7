package com.ironsource.aura.sdk.feature.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.activeandroid.Model;
import com.ironsource.aura.sdk.feature.delivery.attribution.model.AttributionStrategyType;
import com.ironsource.aura.sdk.feature.delivery.database.ApkDeliveryDBItem;
import com.ironsource.aura.sdk.feature.delivery.database.QueryHelper;

import org.junit.Test;

import stubserver.StubServer;

/** What the delivery does when the system tells it about a delivered app: first launch and full removal. */
public class PackageLifecycleTest extends DeliveryTestBase {

    private ApkDeliveryDBItem installedDelivery() throws Exception {
        delivery.deliver(token(PKG, null), new ApkDeliveryMethod.Builder().setInstallMessages("Installing {0}", "{0} installed").build());
        runEnqueuedWork();
        ApkDeliveryDBItem item = QueryHelper.getItemByPackageName(ApkDeliveryDBItem.class, PKG);
        item.setStatus(ApkDeliveryStatus.INSTALL_SUCCESS);
        item.setReferrer("click_id=7");
        item.setAttributionType(AttributionStrategyType.HttpRedirect.getRawValue());
        ((Model) item).save();
        installPackage(PKG, 3);
        return item;
    }

    @Test
    public void firstLaunchIsMarkedReportedAndGetsTheReferrer() throws Exception {
        installedDelivery();
        delivery.handlePackageChanges(PKG, Intent.ACTION_PACKAGE_FIRST_LAUNCH);
        runEnqueuedWork();

        assertEquals(ApkDeliveryStatus.LAUNCHED, QueryHelper.getItemByPackageName(ApkDeliveryDBItem.class, PKG).getStatus());
        Intent referrer = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())).findFirst().get();
        assertEquals(PKG, referrer.getPackage());
        assertEquals("click_id=7", referrer.getStringExtra("referrer"));
        DeliveryFlowTest.await(() -> server.received().stream().anyMatch(
                (StubServer.Request request) -> "launch".equals(request.query.get("e")) && PKG.equals(request.query.get("app"))));
    }

    @Test
    public void fullRemovalMarksTheDeliveryUninstalled() throws Exception {
        installedDelivery();
        delivery.handlePackageChanges(PKG, Intent.ACTION_PACKAGE_FULLY_REMOVED);
        runEnqueuedWork();
        assertEquals(ApkDeliveryStatus.UNINSTALL, QueryHelper.getItemByPackageName(ApkDeliveryDBItem.class, PKG).getStatus());
        assertTrue(server.received().stream().noneMatch((StubServer.Request request) -> "launch".equals(request.query.get("e"))));
    }
}
