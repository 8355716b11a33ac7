package com.ironsource.aura.infra;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * A request whose response is kept in the cache for given times (ttl, soft ttl) and parsed knowing whether it
 * was served from the cache. Its tags hold the given tag and Volley's markers (e.g. "cache-hit-refresh-needed").
 */
public abstract class AbstractAuraJsonRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;
    private final long ttl;
    private final long softTtl;
    private final List<String> tags = new ArrayList<>();
    private volatile String lastMarker;
    private volatile boolean fromCache;

    public AbstractAuraJsonRequest(int method, String url, String tags, long ttl, long softTtl,
                                   Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.ttl = ttl;
        this.softTtl = softTtl;
        if (tags != null) {
            this.tags.add(tags);
        }
    }

    public String getBaseUrl() {
        return Utils.getBaseUrl(getUrl());
    }

    public long getTtl() {
        return ttl;
    }

    public long getSoftTtl() {
        return softTtl;
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
        lastMarker = tag;
        synchronized (tags) {
            tags.add(tag);
        }
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response, boolean fromCache);

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Volley marks "cache-hit" right before it parses a cached entry
        fromCache = "cache-hit".equals(lastMarker);
        return parseNetworkResponse(response, fromCache);
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener instanceof VolleyResponseListener) {
            ((VolleyResponseListener<T>) listener).onResponse(response, fromCache);
        } else if (listener != null) {
            listener.onResponse(response);
        }
    }
}
