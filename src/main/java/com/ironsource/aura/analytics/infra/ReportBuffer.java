package com.ironsource.aura.analytics.infra;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ironsource.aura.infra.ConnectivityInfoProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The reports waiting for upload, kept in preferences, posted in bulk per endpoint and stream. A failed
 * upload keeps them and is tried again after the {@link BackOff} delay.
 */
class ReportBuffer {

    private static final String TAG = "TeamAnalytics";
    private static final String KEY_REPORTS = "reports";

    private final TeamAnalyticsConfig config;
    private final SharedPreferences prefs;
    private final ConnectivityInfoProvider connectivity = new ConnectivityInfoProvider();
    private final Context context;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final BackOff backOff = new BackOff();
    private final List<JSONObject> reports = new ArrayList<>();
    private long bytes;
    private ScheduledFuture<?> scheduledFlush;

    ReportBuffer(Context context, TeamAnalyticsConfig config) {
        this.context = context;
        this.config = config;
        prefs = context.getSharedPreferences(Consts.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        try {
            JSONArray stored = new JSONArray(prefs.getString(KEY_REPORTS, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                reports.add(stored.getJSONObject(i));
            }
        } catch (JSONException e) {
            Log.w(TAG, "dropping unreadable stored reports", e);
        }
        if (!reports.isEmpty()) {
            scheduleFlush(config.flushIntervalMs);
        }
    }

    synchronized void add(String endPoint, String stream, String token, String json) {
        try {
            reports.add(new JSONObject().put("endpoint", endPoint).put("table", stream).put("auth", token)
                    .put("data", new JSONObject(json)));
        } catch (JSONException e) {
            Log.e(TAG, "invalid report", e);
            return;
        }
        bytes += json.getBytes(StandardCharsets.UTF_8).length;
        persist();
        if (reports.size() >= config.bufferSizeInReports || bytes >= config.bufferSizeInBytes) {
            scheduleFlush(0);
        } else if (scheduledFlush == null) {
            scheduleFlush(config.flushIntervalMs);
        }
    }

    void sendNow(String endPoint, String bulkEndPoint, String stream, String token, String json) {
        executor.execute(() -> {
            try {
                if (!isNetworkAllowed() || !post(endPoint, body(stream, token, new JSONObject(json)))) {
                    add(bulkEndPoint, stream, token, json);
                }
            } catch (JSONException e) {
                Log.e(TAG, "invalid report", e);
            }
        });
    }

    private synchronized void scheduleFlush(long delayMs) {
        if (scheduledFlush != null) {
            scheduledFlush.cancel(false);
        }
        scheduledFlush = executor.schedule(this::flush, Math.max(0, delayMs), TimeUnit.MILLISECONDS);
    }

    void flush() {
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        synchronized (this) {
            scheduledFlush = null;
            if (reports.isEmpty()) {
                return;
            }
            if (!isNetworkAllowed()) {
                scheduleFlush(config.flushIntervalMs);
                return;
            }
            for (JSONObject report : reports) {
                String key = report.optString("endpoint") + '\n' + report.optString("table") + '\n' + report.optString("auth");
                List<JSONObject> group = groups.get(key);
                if (group == null) {
                    groups.put(key, group = new ArrayList<>());
                }
                group.add(report);
            }
        }
        List<JSONObject> sent = new ArrayList<>();
        int total = 0;
        for (List<JSONObject> group : groups.values()) {
            total += group.size();
            JSONObject first = group.get(0);
            JSONArray data = new JSONArray();
            for (JSONObject report : group) {
                data.put(report.optJSONObject("data"));
            }
            try {
                if (post(first.optString("endpoint"), body(first.optString("table"), first.optString("auth"), data))) {
                    sent.addAll(group);
                }
            } catch (JSONException e) {
                Log.e(TAG, "invalid report", e);
            }
        }
        synchronized (this) {
            reports.removeAll(sent);
            bytes = 0;
            for (JSONObject report : reports) {
                bytes += report.optJSONObject("data").toString().getBytes(StandardCharsets.UTF_8).length;
            }
            persist();
            if (sent.size() < total) {
                scheduleFlush(backOff.next() - backOff.currentTimeMillis());
            } else {
                backOff.reset();
                if (!reports.isEmpty() && scheduledFlush == null) {
                    scheduleFlush(config.flushIntervalMs);
                }
            }
        }
    }

    private boolean isNetworkAllowed() {
        if (!connectivity.isConnected(context)) {
            return false;
        }
        int needed = connectivity.isMobileConnected(context) ? TeamAnalyticsConfig.NETWORK_MOBILE : TeamAnalyticsConfig.NETWORK_WIFI;
        return (config.allowedNetworkTypes & needed) != 0 && (config.allowedOverRoaming || !connectivity.isRoaming(context));
    }

    private static JSONObject body(String stream, String token, Object data) throws JSONException {
        JSONObject body = new JSONObject().put("table", stream).put("data", data);
        return token == null || token.isEmpty() ? body : body.put("auth", token);
    }

    private boolean post(String endPoint, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(endPoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            if (config.printStackTrace) {
                Log.w(TAG, "upload to " + endPoint + " failed", e);
            }
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void persist() {
        if (config.persistSession) {
            prefs.edit().putString(KEY_REPORTS, new JSONArray(reports).toString()).apply();
        }
    }
}
