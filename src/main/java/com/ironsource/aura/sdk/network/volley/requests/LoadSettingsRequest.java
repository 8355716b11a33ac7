/*
 * Fetches settings with a GET and turns the top-level JSON object into a map from key to string.
 * parseNetworkResponse registers StringMapDeserializer on a Gson built for each response, so every
 * value becomes a string whatever its JSON kind. It rejects an empty body or a null result. The
 * cache key combines the URL with the client descriptor's hash, so different descriptors do not
 * share cached settings.
 */
package com.ironsource.aura.sdk.network.volley.requests;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.ironsource.aura.infra.VolleyUtils;
import com.ironsource.aura.sdk.feature.cd.ClientDescriptor;
import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.network.AuraResponse;
import com.ironsource.aura.sdk.network.GsonElementRequest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.google.gson.reflect.TypeToken;

/**
 * This class loads settings from the settings endpoint as a string map.
 */

public class LoadSettingsRequest extends GsonElementRequest<Map<String, String>> {
    /**
     * Taken once in the constructor; later changes to the descriptor do not alter the cache key.
     */
    private final int descriptorHash;

    // Primitive values are kept as their string form, other values as their JSON text
    public class StringMapDeserializer implements JsonDeserializer<Map<String, String>> {
        /**
         * Private, so only the enclosing request creates it; as an inner class, each instance
         * holds a reference to its request.
         */
        private StringMapDeserializer() {
        }

        @Override
        public Map<String, String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Map keyValueMap = new HashMap<String, String>();
            JsonObject jsonObject = json.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> jsonEntries = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : jsonEntries) {
                // E.g. {"a":1,"b":"x","c":{"d":true},"e":null} gives a="1", b="x" without quotes,
                // c="{\"d\":true}" and e="null", since JsonNull is not a primitive.
                keyValueMap.put(entry.getKey(), Objects.requireNonNull(entry.getValue()).isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
            }
            return keyValueMap;
        }
    }

    public LoadSettingsRequest(String settingsUrl,
                               long ttl,
                               long softTtl,
                               ClientDescriptor clientDescriptor,
                               Response.Listener<AuraResponse<Map<String, String>>> listener,
                               Response.ErrorListener errorListener) {
        super(
                new TypeToken<Map<String, String>>() {
                },
                Request.Method.GET,
                settingsUrl,
                ttl,
                softTtl,
                listener,
                errorListener);

        this.descriptorHash = clientDescriptor.hashCode();
    }

    @Override
    public String getCacheKey() {
        // For URL u and descriptor hash 42 the key is "u:42".
        return getBaseUrl() + ":" + descriptorHash;
    }

    @Override
    public Response<AuraResponse<Map<String, String>>> parseNetworkResponse(NetworkResponse response, boolean fromCache) {
        try {
            long start = System.nanoTime();
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                GsonBuilder gsonBuilder = new GsonBuilder();
                // The adapter replaces Gson's default map handling for this type, so nested
                // objects and arrays are kept as their JSON text.
                gsonBuilder.registerTypeAdapter(type, new StringMapDeserializer());
                Gson customGson = gsonBuilder.create();
                Map<String, String> parsed = customGson.fromJson(json, type);

                // A body of the JSON literal null makes Gson return null without calling the
                // deserializer, which lands here.
                if (parsed == null) {
                    return Response.error(
                            new ParseError(new RuntimeException("Failed to parse object from server " + json)));
                }

                ALog.INSTANCE.logPerformance("Parsed JSON to AppData list", start);

                // Success carries the request's tags along with the parsed map, and a cache entry
                // VolleyUtils builds from the response and this request's ttl and soft ttl.
                return Response.success(new AuraResponse<>(
                                parsed,
                                fromCache,
                                getReceiveTimeMs(response),
                                getTags()),
                        VolleyUtils.parseIgnoreCacheHeaders(response, getTtl(), getSoftTtl()));
            } else {
                // An empty body is an error, not an empty map.
                return Response.error(new com.ironsource.aura.infra.InvalidResponseVolleyError("Empty response"));
            }
        } catch (JsonSyntaxException | IOException e) {
            // IOException comes from an unsupported charset in the headers, since the String
            // constructor throws UnsupportedEncodingException; JsonSyntaxException covers
            // malformed JSON.
            return Response.error(new ParseError(e));
        } catch (JsonIOException e) {
            return Response.error(new NetworkError(e));
        }
    }
}
