package analytics3;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ironsource.aura.analytics.AnalyticsManager;
import com.ironsource.aura.analytics.Dimension;
import com.ironsource.aura.analytics.Event;
import com.ironsource.aura.analytics.infra.TeamAnalyticsFactory;
import com.ironsource.aura.infra.TestNetwork;
import com.squareup.moshi.Moshi;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.di.PrefHolder;
import app.image.ExceptionHandledContext;
import app.startup.AnalyticsStartup;
import app.startup.KoinModulesStartup;
import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.analytics.DimensionSetKt;
import com.ironsource.aura.news.initializables.KoinInitializer;
import events.AnalyticsEvent;
import events.AnalyticsEvent2;
import org.koin.core.context.GlobalContext;
import stubserver.CollectorRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AuralyticsPipelineTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    private CollectorRoutes collector;

    @Before
    public void setUp() throws Exception {
        TestNetwork.connectWifi();
        server = new StubServer(0);
        collector = CollectorRoutes.install(server);
        server.start();
        AuralyticsStore.prefCache = new PrefHolder(context, new Moshi.Builder().build());
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
        server.stop();
        AuralyticsStore.sessionDimensions.clear();
    }

    /** Waits up to 5 s for the collector to hold {@code count} events, then for the upload to read its answer. */
    private void awaitCollected(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (collector.events.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Thread.sleep(200); // the upload reads the answer before the server stops
    }

    @Test
    public void reportedEventsGoOutInBulkWithDimensionsSessionAndUserProperties() throws Exception {
        AnalyticsManager manager = new AnalyticsManager();
        manager.addReporter(new AuralyticsTracker(context, "aura_news", server.baseUrl() + "collector", null));
        TeamAnalyticsFactory.getInstance(context).setBufferSizeInReports(2);
        manager.addUserProperty("ab_group", new Dimension.StringDimension("b"));
        manager.addSessionDimension("session_id", new Dimension.LongDimension(7L));
        Map<String, Dimension<?>> dims = new LinkedHashMap<>();
        dims.put("topic", new Dimension.StringDimension("sports"));
        manager.reportEvent(new Event("article click", dims));
        manager.reportEvent(new Event("feed scroll", new LinkedHashMap<>()));

        awaitCollected(2);
        assertEquals(2, collector.events.size());
        assertEquals("/collector/bulk", server.received().get(0).path);
        JsonObject first = collector.events.get(0).getAsJsonObject("data");
        assertEquals("article click", first.get("event_name").getAsString());
        assertEquals("sports", first.get("topic").getAsString());
        assertEquals(7, first.get("session_id").getAsLong());
        assertEquals("b", first.get("ab_group").getAsString());
        assertEquals("aura_news", collector.events.get(0).get("table").getAsString());
        assertEquals("b", AuralyticsStore.loadUserProperties().get("ab_group"));
    }

    @Test
    public void theAppsEventsReachTheCollectorThatItsStartNames() throws Exception {
        new KoinInitializer(context, new ExceptionHandledContext()).run();
        new KoinModulesStartup().run();
        GlobalContext.INSTANCE.get().setProperty("ANALYTICS_URL", server.baseUrl() + "collector");
        new AnalyticsStartup(context, new Moshi.Builder().build()).run();
        TeamAnalyticsFactory.getInstance(context).setBufferSizeInReports(1);

        Analytics.INSTANCE.reportEvent(new AnalyticsEvent2("active", false, false, null, DimensionSetKt.dimensionSetOf(new AnalyticsEvent.DimensionFunnel("user"))));

        awaitCollected(1);
        assertEquals("active", collector.events.get(0).getAsJsonObject("data").get("event_name").getAsString());
        assertEquals("user", collector.events.get(0).getAsJsonObject("data").get("funnel").getAsString());
    }
}
