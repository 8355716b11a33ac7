package com.ironsource.aura.infra;

class RequestEntity {
    private String url;
    private String body;
    private String tag;
    private String extraData;
    private int method;
    private long initialTimeoutMs;
    private boolean networkRequired;
    private int maxRetries;
    private int backOffMultiplier;
    private int attemptCount;
    private long lastRetryTime;
    private long createdAt;
    private long delayStartTime;
    private String responseClassName;

    public RequestEntity(final String url,
                         final int method,
                         final String body,
                         final String tag,
                         final int maxRetries,
                         final boolean networkRequired,
                         final int backOffMultiplier,
                         final long initialTimeoutMs,
                         final String extraDataString,
                         final String responseClassName) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.tag = tag;
        this.maxRetries = maxRetries;
        this.backOffMultiplier = backOffMultiplier;
        this.initialTimeoutMs = initialTimeoutMs;
        this.networkRequired = networkRequired;
        this.extraData = extraDataString;
        this.responseClassName = responseClassName;
        createdAt = System.currentTimeMillis();
        lastRetryTime = System.currentTimeMillis();
    }

    public void setAttemptCount(final int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public void setDelayStartTime(final long delayStartTime) {
        this.delayStartTime = delayStartTime;
    }

    public void setLastRetryTime(final long lastRetryTime) {
        this.lastRetryTime = lastRetryTime;
    }

    public String getExtraData() {
        return extraData;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getDelayStartTime() {
        return delayStartTime;
    }

    public long getInitialTimeoutMs() {
        return initialTimeoutMs;
    }

    public long getLastRetryTime() {
        return lastRetryTime;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getMethod() {
        return method;
    }

    public long getCurrentTimeoutMs() {
        return initialTimeoutMs * (long) Math.pow(backOffMultiplier, attemptCount - 1);
    }

    public String getResponseClassName() {
        return responseClassName;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public long getRemainingBackoffMs() {
        final long currentMs = System.currentTimeMillis();
        final long backOffEndMs = getLastRetryTime() + getCurrentTimeoutMs();
        final long remainingMs = backOffEndMs - currentMs;
        return remainingMs < 0 ? 0 : remainingMs;
    }

    public void incrementAttemptCount() {
        attemptCount++;
    }

    public boolean isBackoffExpired() {
        return getRemainingBackoffMs() <= 0;
    }

    public boolean isNetworkRequired() {
        return networkRequired;
    }

    @Override
    public String toString() {
        return "RetryableRequest{" +
                "url='" + url + '\'' +
                ", tag=" + tag +
                '}';
    }

    public void setCreatedAt(final long createdAt) {
        this.createdAt = createdAt;
    }

    public String getBody() {
        return body;
    }

    public long getRetryDelayMs() {
        if (isBackoffExpired() || (attemptCount == 0)) {
            ILog.d(isBackoffExpired() ? "Backoff has expired"
                    : "First attempt to execute request");
            // back off has expired or first attempt to execute request.
            return 0;
        } else {
            return getRemainingBackoffMs();
        }
    }

    public static RequestEntity fromRequest(final RetryableRequest request) {
        final RetryPolicy policy = request.getRetryPolicy();
        final String extraDataString =
                Utils.getSharedGson().i(request.getExtraData());

        return new RequestEntity(request.getUrl(),
                request.getMethod(),
                request.getBody(),
                request.getTag(),
                policy.getMaxRetries(),
                policy.isNetworkRequired(),
                policy.getBackOffMultiplier(),
                policy.getInitialTimeoutMs(),
                extraDataString,
                request.getResponseClassName());
    }

    public void applyPolicy(final RetryPolicy policy) {
        this.backOffMultiplier = policy.getBackOffMultiplier();
        this.networkRequired = policy.isNetworkRequired();
        this.initialTimeoutMs = policy.getInitialTimeoutMs();
        this.maxRetries = policy.getMaxRetries();
    }

    public int getBackOffMultiplier() {
        return backOffMultiplier;
    }
}
