package com.ironsource.aura.infra;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base of the SDK's Volley requests: keeps the request's tags, its cache ttl and soft ttl, and tells the
 * parser whether the response came from Volley's cache. A soft-expired cache hit gets the tag
 * "cache-hit-refresh-needed" (Volley's marker), so its listener knows a fresh response follows.
 */
public abstract class AbstractAuraJsonRequest<T> extends Request<T> {

    private static final String CACHE_HIT = "cache-hit";
    private static final String CACHE_HIT_REFRESH_NEEDED = "cache-hit-refresh-needed";
    private static final String NETWORK_RESPONSE = "network-http-complete";

    private final Response.Listener<T> listener;
    private final List<String> tags = Collections.synchronizedList(new ArrayList<String>());
    private final long ttl;
    private final long softTtl;
    private volatile boolean fromCache;

    public AbstractAuraJsonRequest(int method, String url, String tags, long ttl, long softTtl,
                                   Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.ttl = ttl;
        this.softTtl = softTtl;
        if (tags != null && !tags.isEmpty()) {
            this.tags.addAll(Arrays.asList(tags.split(",")));
        }
    }

    public String getBaseUrl() {
        String url = getUrl();
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    public List<String> getTags() {
        return tags;
    }

    public long getTtl() {
        return ttl;
    }

    public long getSoftTtl() {
        return softTtl;
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
        if (CACHE_HIT.equals(tag)) {
            fromCache = true;
        } else if (NETWORK_RESPONSE.equals(tag)) {
            fromCache = false;
            tags.remove(CACHE_HIT_REFRESH_NEEDED);
        } else if (CACHE_HIT_REFRESH_NEEDED.equals(tag)) {
            tags.add(tag);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return parseNetworkResponse(response, fromCache);
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response, boolean fromCache);

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
