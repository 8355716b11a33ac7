package com.ironsource.aura.infra;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.ExecutionException;

public class VolleyUtils {

    /** Throws when no connected network is allowed by {@link VolleyRequestManager}'s mobile data and roaming settings. */
    public static void verifyAllowedNetwork(Context context) throws ConnectionNotAllowedException {
        if (!isConnectedToAllowedNetworks(context)) {
            throw new ConnectionNotAllowedException("No allowed network connection");
        }
    }

    public static boolean isConnectedToAllowedNetworks(Context context) {
        ConnectivityInfoProvider provider = new ConnectivityInfoProvider();
        if (!provider.isConnected(context)) {
            return false;
        }
        if (provider.isMobileConnected(context) && !VolleyRequestManager.INSTANCE.isAllowedOverMobileData()) {
            return false;
        }
        return !provider.isRoaming(context) || VolleyRequestManager.INSTANCE.isAllowedOverRoaming();
    }

    /** Blocks until the queued request completes; a failure is thrown as its {@link VolleyError}. */
    @SuppressWarnings("unchecked")
    public static <T> T requestAndWait(RequestFuture<?> future, Request<?> request) throws VolleyError {
        future.setRequest(request);
        try {
            return (T) future.get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof VolleyError ? (VolleyError) e.getCause() : new VolleyError(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new VolleyError(e);
        }
    }

    /** A cache entry for the response that keeps it for the given times, whatever the server's cache headers say. */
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
        entry.softTtl = now + softTtl;
        entry.ttl = now + ttl;
        return entry;
    }
}
