/*
 * Describes one HTTP request to be retried: its method, URL, optional body and tag, a RetryPolicy,
 * extra string data and the name of a listener class. Instances can be made only through Builder.
 * Its build method checks the URL and the POST body, then turns the listener class into its name.
 * The name can then be stored as text and later turned back into a listener by reflection in
 * RetryableRequestManager.
 */
package com.ironsource.aura.infra;

import android.text.TextUtils;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

public class RetryableRequest {
    private int method;
    private String url;
    private String body;
    private String tag;
    private RetryPolicy retryPolicy;
    private Map<String, String> extraData;
    private String responseClassName;

    public String getBody() {
        return body;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }

    public int getMethod() {
        return method;
    }

    public String getResponseClassName() {
        return responseClassName;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    private RetryableRequest(String url, int method, String body, String tag, RetryPolicy retryPolicy, Map<String, String> extraData, String responseClassName) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.tag = tag;
        this.retryPolicy = retryPolicy;
        this.extraData = extraData;
        this.responseClassName = responseClassName;
    }

    public static class Builder {
        private String url;
        private int method;
        private String body;
        private String tag;
        private RetryPolicy retryPolicy;
        private Class<? extends RetryableRequestListener> responseClass;
        /**
         * Starts as an empty map, so a request built without extra data still has one.
         * setExtraData replaces it outright, including with null.
         */
        private Map<String, String> extraData = new HashMap<>();

        /**
         * Rejects a null or empty URL, and a POST with a null or empty body; other methods may
         * have no body. method defaults to 0, which is GET in Volley.
         */
        public RetryableRequest build() {
            if (TextUtils.isEmpty(url))
                throw new IllegalArgumentException("Url is empty");
            if (method == Request.Method.POST && TextUtils.isEmpty(body))
                throw new IllegalArgumentException("Post request has empty body");
            String responseClassName = null;
            // Only the fully qualified class name is kept. The listener class therefore needs a
            // no-argument constructor, which getListener calls through reflection.
            if (responseClass != null)
                responseClassName = responseClass.getName();
            // The extraData map is passed by reference, so changes made to it after build show up
            // in the built request.
            return new RetryableRequest(url, method, body, tag, retryPolicy, extraData, responseClassName);
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setExtraData(Map<String, String> extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setResponseClass(Class<? extends RetryableRequestListener> responseClass) {
            this.responseClass = responseClass;
            return this;
        }

        public Builder setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
