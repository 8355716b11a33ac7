package com.ironsource.aura.infra;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.ironsource.aura.infra.utils.NetworkUtils;

import java.util.concurrent.ExecutionException;

public class VolleyUtils {

    /**
     * Waits for the request that the future listens to; the request must already be queued.
     * Its error, if any, is thrown as it is.
     */
    public static <T> T requestAndWait(RequestFuture<T> future, Request<?> request) throws VolleyError {
        future.setRequest(request);
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new VolleyError(e);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof VolleyError) {
                throw (VolleyError) e.getCause();
            }
            throw new VolleyError(e.getCause());
        }
    }

    /**
     * Cache entry of a response that keeps it for the given times, whatever its cache headers say:
     * it is served without a refresh for softTtl ms, and served while refreshed until ttl ms.
     */
    public static Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response, long ttl, long softTtl) {
        long now = System.currentTimeMillis();
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (entry == null) {
            entry = new Cache.Entry();
            entry.data = response.data;
            entry.responseHeaders = response.headers;
            entry.allResponseHeaders = response.allHeaders;
        }
        entry.serverDate = now;
        entry.ttl = now + ttl;
        entry.softTtl = now + softTtl;
        return entry;
    }

    public static boolean isConnectedToAllowedNetworks(Context context) {
        return NetworkUtils.isConnectedToNetwork(context);
    }

    public static void verifyAllowedNetwork(Context context) throws ConnectionNotAllowedException {
        if (!isConnectedToAllowedNetworks(context)) {
            throw new ConnectionNotAllowedException("Not connected to an allowed network");
        }
    }
}
