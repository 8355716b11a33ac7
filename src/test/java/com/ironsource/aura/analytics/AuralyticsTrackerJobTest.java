package com.ironsource.aura.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ironsource.aura.infra.TestNetwork;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CollectorRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AuralyticsTrackerJobTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private CollectorRoutes collector;

    @Before
    public void setUp() throws Exception {
        TestNetwork.connectWifi();
        server = new StubServer(0);
        collector = CollectorRoutes.install(server);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventGoesOutWithUserInfoAndDimensionsUnlessFiltered() throws Exception {
        Auralytics auralytics = Auralytics.getInstance(context);
        auralytics.setBufferSizeInReports(1);
        auralytics.addEventFilter(Collections.singletonMap(DataSchemeConstants$EventColumns.ACTION, "noise"));
        Tracker tracker = auralytics.newTracker("news");
        tracker.setEndPoint(server.baseUrl() + "collector");
        tracker.setEndPointBulk(server.baseUrl() + "collector/bulk");
        tracker.send(new HitBuilders.UserBuilder().setCustomDimension(3, "gold").build());
        tracker.send(new HitBuilders.EventBuilder().setCategory("feed").setAction("noise").build());
        tracker.send(new HitBuilders.EventBuilder().setCategory("feed").setAction("open").setCustomDimension(5, "x").build());

        long deadline = System.currentTimeMillis() + 5000;
        while (collector.events.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        assertEquals(1, collector.events.size());
        JsonObject event = collector.events.get(0).getAsJsonObject("data");
        assertEquals("open", event.get("event_action").getAsString());
        assertEquals("gold", event.get("user_custom_dimension3").getAsString());
        assertEquals("x", event.get("event_custom_dimension5").getAsString());
        assertEquals("news", event.get("product").getAsString());
        assertEquals(context.getPackageName(), event.get("carrier_product").getAsString());
        assertEquals(auralytics.getAppUuid(), event.get("product_user_id").getAsString());
    }

    @Test
    public void installReferrerBroadcastIsStored() {
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName())
                .putExtra("referrer", "utm_source=store"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=store", Prefs.getStringOrEmpty(context, InstallReferrerHelper.KEY_INSTALL_REFERRER));
    }
}
