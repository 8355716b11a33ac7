package com.ironsource.aura.analytics.infra;

import com.ironsource.aura.analytics.BuildConfig;

import org.json.JSONObject;

import java.util.Map;

/** Sends reports of one product to a stream of the collector, through the shared buffer. */
public class TeamAnalyticsTracker {

    private final TeamAnalyticsFactory factory;
    private final String token;
    private volatile String endPoint = BuildConfig.DEFAULT_URL;
    private volatile String bulkEndPoint = BuildConfig.DEFAULT_BULK_URL;

    TeamAnalyticsTracker(TeamAnalyticsFactory factory, String token) {
        this.factory = factory;
        this.token = token;
    }

    public void setTeamEndPoint(String url) {
        endPoint = url;
    }

    public void setTeamBulkEndPoint(String url) {
        bulkEndPoint = url;
    }

    /**
     * Queues a report for the stream; {@code sendNow} posts it alone right away instead.
     */
    public void track(String stream, Map<String, ?> data, boolean sendNow) {
        String json = new JSONObject(data).toString();
        if (sendNow) {
            factory.buffer.sendNow(endPoint, bulkEndPoint, stream, token, json);
        } else {
            factory.buffer.add(bulkEndPoint, stream, token, json);
        }
    }
}
