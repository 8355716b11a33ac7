/*
 * Decodes a Volley response body as JSON into T with the shared Gson and wraps it in an
 * AuraResponse with the cache flag, the server's receive time and the request tags. All
 * constructors chain into the full one, which hands URL, method, tags and the ttl and soft-ttl
 * values to the base request and keeps either a Class or a TypeToken as the decode target.
 * parseNetworkResponse decodes the body, rejects empty text or a null result, runs the
 * processResponse hook, and on success builds the cache entry from ttl and softTtl via
 * VolleyUtils.parseIgnoreCacheHeaders. Gson and I/O failures are mapped to Volley ParseError or
 * NetworkError instead of being thrown.
 */
package com.ironsource.aura.sdk.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.ironsource.aura.infra.AbstractAuraJsonRequest;
import com.ironsource.aura.infra.ILog;
import com.ironsource.aura.infra.InvalidResponseVolleyError;
import com.ironsource.aura.infra.VolleyUtils;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import com.google.gson.reflect.TypeToken;

public class GsonElementRequest<T> extends AbstractAuraJsonRequest<AuraResponse<T>> {
    /**
     * Decode target used only when typeToken is null.
     */
    private final Class classType;
    /**
     * When non-null this wins over classType, which lets generic targets such as lists be decoded
     * with their element type.
     */
    private final TypeToken typeToken;
    public GsonElementRequest(Class classType, int method, String url,
                              Response.Listener<AuraResponse<T>> listener,
                              Response.ErrorListener errorListener) {
        // The shorter constructors pass 0 for ttl and softTtl when none is given and null for tags
        // when none is given.
        this(classType, method, url, 0, 0, listener, errorListener);
    }

    public GsonElementRequest(Class classType, int method, String url, long ttl,
                              long softTtl,
                              Response.Listener<AuraResponse<T>> listener,
                              Response.ErrorListener errorListener) {
        this(classType, null, method, url, ttl, softTtl, null, listener, errorListener);
    }

    public GsonElementRequest(TypeToken typeToken, int method, String url, long ttl,
                              long softTtl,
                              Response.Listener<AuraResponse<T>> listener,
                              Response.ErrorListener errorListener) {
        this(null, typeToken, method, url, ttl, softTtl, null, listener, errorListener);
    }

    public GsonElementRequest(Class classType, int method, String url, String tags,
                              Response.Listener<AuraResponse<T>> listener,
                              Response.ErrorListener errorListener) {
        this(classType, null, method, url, 0, 0, tags, listener, errorListener);
    }

    public GsonElementRequest(TypeToken typeToken, int method, String url, String tags,
                              Response.Listener<AuraResponse<T>> listener,
                              Response.ErrorListener errorListener) {
        this(null, typeToken, method, url, 0, 0, tags, listener, errorListener);
    }

    @SuppressLint("INTERNAL_CLASS")
    public GsonElementRequest(Class classType, TypeToken alternativeType, int method, String url, long ttl,
                              long softTtl,
                              String tags,
                              Response.Listener<AuraResponse<T>> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, tags, ttl, softTtl, listener, errorListener);
        this.classType = classType;
        this.typeToken = alternativeType;
    }

    /**
     * Hook run on each successfully decoded response before success is returned; an override that
     * throws VolleyError turns the whole result into that error.
     */
    public void processResponse(AuraResponse<T> auraResponse) throws VolleyError {
        //do nothing
    }

    @SuppressLint("SimpleDateFormat")
    public long getReceiveTimeMs(NetworkResponse response) {
        // Parses the "date" header with an English-locale RFC 1123 style pattern; a missing header
        // makes parse throw, and any failure is logged and falls back to the device's current
        // time.
        String date = response.headers.get("date");
        SimpleDateFormat parser = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.US);
        long receiveTime;

        try {
            receiveTime = parser.parse(date).getTime();
        } catch (Exception e) {
            ILog.e(e.getMessage());
            receiveTime = System.currentTimeMillis();
        }

        return receiveTime;
    }

    @SuppressLint("INTERNAL_CLASS")
    @Override
    public Response<AuraResponse<T>> parseNetworkResponse(NetworkResponse response, boolean fromCache) {
        try {
            long parsingStartTime = System.nanoTime();
            // The charset comes from the Content-Type header; an unsupported charset raises an
            // IOException, which is mapped to ParseError below.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (TextUtils.isEmpty(json)) {
                return Response.error(new InvalidResponseVolleyError("Empty response"));
            }

            // A body that decodes to null, such as the literal null, reaches the ParseError return
            // below rather than success.
            T object = Utils.getSharedGson().fromJson(json, typeToken != null ? typeToken.getType() : classType);
            if (object != null) {
                ALog.INSTANCE.logPerformance("Parsed JSON to AppData list", parsingStartTime);
                try {
                    // The hook gets its own AuraResponse instance, separate from the one returned,
                    // and getReceiveTimeMs is called once for each, so with the clock fallback the
                    // two receive times can differ.
                    processResponse(new AuraResponse<>(object, fromCache, getReceiveTimeMs(response), getTags()));
                } catch (VolleyError volleyError) {
                    return Response.error(volleyError);
                }
                // The cache entry is built from the response headers using this request's ttl and
                // softTtl.
                return Response.success(new AuraResponse<>(object, fromCache, getReceiveTimeMs(response), getTags()),
                        VolleyUtils.parseIgnoreCacheHeaders(response, getTtl(), getSoftTtl()));
            }
            return Response.error(new ParseError(new RuntimeException("Failed to parse object from server " + json)));
        } catch (JsonSyntaxException | IOException je) {
            return Response.error(new ParseError(je));
        } catch (JsonIOException jioe) {
            return Response.error(new NetworkError(jioe));
        }
    }
}
