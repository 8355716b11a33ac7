package com.ironsource.aura.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RetryableRequestManagerTest {

    static final List<String> outcomes = Collections.synchronizedList(new ArrayList<>());
    private final List<Long> hits = Collections.synchronizedList(new ArrayList<>());
    private StubServer server;

    public static class Listener implements RetryableRequestListener {
        @Override
        public void onFailure(Map<String, String> extraData, int retries) {
            outcomes.add("failure");
        }

        @Override
        public void onSuccess(Map<String, String> extraData, int retries) {
            outcomes.add("success " + extraData.get("id") + " after " + retries);
        }

        @Override
        public void onAttemptFailure(Map<String, String> extraData, int attempt, VolleyError error) {
            outcomes.add("attempt failed");
        }
    }

    @Before
    public void setUp() throws Exception {
        TestNetwork.connectWifi();
        // the tracking endpoint fails once, then answers
        server = new StubServer(0).route("/track", request -> {
            hits.add(System.currentTimeMillis());
            return hits.size() == 1 ? new StubServer.Response(503, "text/plain", "busy") : StubServer.Response.json("{}");
        }).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void failedRequestIsRetriedAfterBackoffAndSucceeds() throws Exception {
        RetryableRequest request = new RetryableRequest.Builder()
                .setUrl(server.baseUrl() + "track?c=1").setMethod(Request.Method.GET).setTag("t")
                .setRetryPolicy(new RetryPolicy(3, 2, 300, true))
                .setExtraData(Collections.singletonMap("id", "42")).setResponseClass(Listener.class).build();
        RetryableRequestManager.getInstance(RuntimeEnvironment.getApplication()).performRequest(request);

        long deadline = System.currentTimeMillis() + 10000;
        while (!outcomes.contains("success 42 after 1") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(List.of("attempt failed", "success 42 after 1"), outcomes);
        assertEquals(2, hits.size());
        assertTrue("retried after the backoff", hits.get(1) - hits.get(0) >= 300);
    }
}
