/*
 * Holds one retryable request in mutable form together with its retry state. fromRequest copies
 * the request fields and its RetryPolicy values in, turning the extra data into JSON. retryCounter
 * and the first and last attempt timestamps then change as attempts are made. From those values
 * the class derives an exponential backoff window, which getNextDelayMs turns into a wait time.
 * The id stays 0 until setId assigns one.
 */
package com.ironsource.aura.infra;

class RequestEntity {
    private long id;
    private String url;
    private String body;
    private String tag;
    /**
     * JSON text produced by the shared Gson instance in fromRequest, not the original object.
     */
    private String extraData;
    private int method;
    private long initialTimeoutMs;
    private boolean networkRequired;
    private int maxRetries;
    private int backOffMultiplier;
    private int retryCounter;
    private long lastRequestEpochInMillis;
    private long firstRequestEpochInMillis;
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
        // Both timestamps start at construction time, so until an attempt is recorded the backoff
        // window is measured from creation.
        firstRequestEpochInMillis = System.currentTimeMillis();
        lastRequestEpochInMillis = System.currentTimeMillis();
    }

    public void setRetryCounter(final int retryCounter) {
        this.retryCounter = retryCounter;
    }

    public void setDelayStartTime(final long delayStartTime) {
        this.delayStartTime = delayStartTime;
    }

    public void setLastRequestEpochInMillis(final long lastRequestEpochInMillis) {
        this.lastRequestEpochInMillis = lastRequestEpochInMillis;
    }

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getExtraData() {
        return extraData;
    }

    public long getFirstRequestEpochInMillis() {
        return firstRequestEpochInMillis;
    }

    public long getDelayStartTime() {
        return delayStartTime;
    }

    public long getInitialTimeoutMs() {
        return initialTimeoutMs;
    }

    public long getLastRequestEpochInMillis() {
        return lastRequestEpochInMillis;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getMethod() {
        return method;
    }

    /**
     * initialTimeoutMs times backOffMultiplier raised to retryCounter minus one: with 1000 ms,
     * multiplier 2 and retryCounter 3 this is 1000 * 4 = 4000 ms, and with retryCounter 1 it is
     * the plain 1000 ms.
     */
    public long getCurrentTimeoutMs() {
        return initialTimeoutMs * (long) Math.pow(backOffMultiplier, retryCounter - 1);
    }

    public String getResponseClassName() {
        return responseClassName;
    }

    public int getRetryCounter() {
        return retryCounter;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The window starts at the last attempt and lasts getCurrentTimeoutMs; time already past is
     * clamped to 0 instead of going negative. Example: last attempt 10000, timeout 4000, now 12500
     * gives 14000 - 12500 = 1500.
     */
    public long getRemainingBackoffMs() {
        final long currentMs = System.currentTimeMillis();
        final long backOffEndMs = getLastRequestEpochInMillis() + getCurrentTimeoutMs();
        final long remainingMs = backOffEndMs - currentMs;
        return remainingMs < 0 ? 0 : remainingMs;
    }

    public void incrementRetryCounter() {
        retryCounter++;
    }

    /**
     * Since the remaining time is never negative, this is true exactly when it is 0.
     */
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

    public void setFirstRequestEpochInMillis(final long firstRequestEpochInMillis) {
        this.firstRequestEpochInMillis = firstRequestEpochInMillis;
    }

    public String getBody() {
        return body;
    }

    /**
     * Zero when the window has passed or when no retry has been counted yet, so a fresh entry runs
     * at once whatever its timestamps say; otherwise the time left in the window.
     */
    public long getNextDelayMs() {
        if (isBackoffExpired() || (retryCounter == 0)) {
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
                Utils.getSharedGson().toJson(request.getExtraData());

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

    /**
     * Only the policy-derived fields change; retryCounter and both timestamps stay, so a new
     * multiplier or initial timeout applies at once to the current count.
     */
    public void setRetryPolicy(final RetryPolicy policy) {
        this.backOffMultiplier = policy.getBackOffMultiplier();
        this.networkRequired = policy.isNetworkRequired();
        this.initialTimeoutMs = policy.getInitialTimeoutMs();
        this.maxRetries = policy.getMaxRetries();
    }

    public int getBackOffMultiplier() {
        return backOffMultiplier;
    }
}
