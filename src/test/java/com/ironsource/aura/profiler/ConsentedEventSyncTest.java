package com.ironsource.aura.profiler;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ironsource.aura.analytics.Auralytics;
import com.ironsource.aura.analytics.Tracker;
import com.ironsource.aura.infra.TestNetwork;
import com.ironsource.aura.profiler.api.user_profile.UserProfile;
import com.ironsource.aura.profiler.host.EventSyncConfig;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.profile.store.ConsentEventFilter;
import app.profile.store.ConsentedEventSender;
import app.profile.store.ContentEventsStore;
import app.profile.store.EventsTable;
import app.profile.store.PrivacyStore;
import stubserver.CollectorRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConsentedEventSyncTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Uri events = EventsTable.INSTANCE.contentUri(context.getPackageName());
    private StubServer server;

    /** Usage events not consented; app triggers consented. */
    private static final UserProfile.Privacy PRIVACY = new UserProfile.Privacy(
            new UserProfile.Privacy.Policy(UserProfile.Privacy.Policy.PrivacySelection.ENABLED, "1", 0L, "full"),
            new UserProfile.Privacy.DataCollectionPolicy(true, false, true, true, true, true, true, true, true, true, true, true, true, true));

    private void declare(String action, String label, String privacy) {
        ContentValues values = new ContentValues();
        values.put("event", "{\"AURALYTICS_KEY_DESTINATION_TABLE\":\"internal_table_event\",\"event_action\":\"" + action
                + "\",\"event_label\":\"" + label + "\",\"privacy_corresponds\":\"" + privacy + "\"}");
        context.getContentResolver().insert(events, values);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void onlyConsentedEventsOfOtherThanAuraAppsAreSentAndTheTableIsCleared() throws Exception {
        TestNetwork.connectWifi();
        server = new StubServer(0);
        CollectorRoutes collector = CollectorRoutes.install(server);
        server.start();
        Auralytics.getInstance(context).setBufferSizeInReports(1);
        Tracker tracker = Auralytics.getInstance(context).newTracker("profiler");
        tracker.setEndPoint(server.baseUrl() + "collector");
        tracker.setEndPointBulk(server.baseUrl() + "collector/bulk");
        declare("app install", "com.aura.other", "app_triggers");
        declare("app install", "com.example.game", "app_triggers");
        declare("app usage", "com.example.game", "app_usage");

        PrivacyStore privacy = new PrivacyStore() {
            public Map<String, UserProfile.Privacy.DataCollectionPolicy> getPrivacyPolicies() { return Collections.emptyMap(); }
            public UserProfile.Privacy getPrivacy() { return PRIVACY; }
            public void setPrivacyPolicies(Map<String, UserProfile.Privacy.DataCollectionPolicy> map) { }
            public void setPrivacy(UserProfile.Privacy p) { }
        };
        new ConsentedEventSender(new ContentEventsStore(context.getContentResolver(), events), new ConsentEventFilter(privacy))
                .sendEvents(tracker, new EventSyncConfig(Collections.singletonList("com.aura.other")));

        long deadline = System.currentTimeMillis() + 5000;
        while (collector.events.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        assertEquals(1, collector.events.size());
        assertEquals("com.example.game", collector.events.get(0).getAsJsonObject("data").get("event_label").getAsString());
        try (Cursor cursor = context.getContentResolver().query(events, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
