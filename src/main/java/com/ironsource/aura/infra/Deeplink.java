/*
 * Wraps an Android Uri as a deep link whose query parameters carry plain strings or
 * Gson-serialized objects. The Builder sets scheme, authority and parameters, and
 * appendObjectParam stores each object as encoded JSON. On the built Deeplink, getObject decodes
 * and parses that JSON with the same shared Gson, and returns the default when the parameter is
 * absent or empty.
 */
package com.ironsource.aura.infra;

import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.Type;

public class Deeplink {
    private Uri uri;

    public Deeplink(Uri uri) {
        this.uri = uri;
    }

    public Uri getDeeplinkUri() {
        return uri;
    }

    public String getQueryParam(String paramName) {
        return uri.getQueryParameter(paramName);
    }

    public <T> T getObject(String paramName, Type type, T defaultValue) {
        T result = defaultValue;

        String value = getQueryParam(paramName);
        if (!TextUtils.isEmpty(value)) {
            value = uri.getQueryParameter(paramName);
            // Uri.decode undoes the extra Uri.encode from appendObjectParam; getQueryParameter has
            // already removed the layer added by appendQueryParameter.
            value = Uri.decode(value);
            result = Utils.getSharedGson().fromJson(value, type);
        }

        return result;
    }

    public static class Builder {
        private Uri.Builder uriBuilder;

        public Builder() {
            this.uriBuilder = new Uri.Builder();
        }

        public Builder setScheme(final String scheme) {
            uriBuilder.scheme(scheme);
            return this;
        }

        public Builder setUrl(final String url) {
            // The value is set as the URI authority, not parsed as a full URL.
            uriBuilder.authority(url);
            return this;
        }

        public Builder appendQueryParam(final String paramName, final String paramValue) {
            uriBuilder.appendQueryParameter(paramName, paramValue);
            return this;
        }

        public Builder appendObjectParam(final String paramName, final Object paramValue) {
            String value = Utils.getSharedGson().toJson(paramValue);
            value = Uri.encode(value);
            uriBuilder.appendQueryParameter(paramName, value);
            return this;
        }

        public Deeplink build() {
            return new Deeplink(uriBuilder.build());
        }
    }
}
