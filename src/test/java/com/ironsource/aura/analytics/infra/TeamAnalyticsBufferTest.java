package com.ironsource.aura.analytics.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class TeamAnalyticsBufferTest {

    private StubServer server;
    private CollectorRoutes collector;
    private TeamAnalyticsFactory factory;
    private TeamAnalyticsTracker tracker;

    @Before
    public void setUp() throws Exception {
        TestNetwork.connectWifi();
        server = new StubServer(0);
        collector = CollectorRoutes.install(server);
        server.start();
        factory = new TeamAnalyticsFactory(RuntimeEnvironment.getApplication());
        tracker = factory.newTracker("");
        tracker.setTeamEndPoint(server.baseUrl() + "collector");
        tracker.setTeamBulkEndPoint(server.baseUrl() + "collector/bulk");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void track(int n) {
        tracker.track("news", Collections.singletonMap("n", n), false);
    }

    @Test
    public void fullBufferIsPostedAtOnceInOneBulk() throws Exception {
        factory.setBufferSizeInReports(3);
        factory.setFlushInterval(60000);
        track(1);
        track(2);
        Thread.sleep(300);
        assertEquals(0, server.received().size());
        track(3);
        waitFor(3);
        assertEquals(1, server.received().size());
        assertEquals("/collector/bulk", server.received().get(0).path);
        assertEquals(2, collector.events.get(1).getAsJsonObject("data").get("n").getAsInt());
    }

    @Test
    public void partialBufferIsPostedAfterTheFlushInterval() throws Exception {
        factory.setBufferSizeInReports(100);
        factory.setFlushInterval(400);
        long start = System.currentTimeMillis();
        track(1);
        waitFor(1);
        assertTrue(System.currentTimeMillis() - start >= 400);
        assertEquals("news", collector.events.get(0).get("table").getAsString());
    }

    private void waitFor(int events) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (collector.events.size() < events && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(events, collector.events.size());
        Thread.sleep(200); // the upload reads the answer before the server stops
    }
}
