/*
 * Holds the retry settings for one request: the allowed number of retries, the backoff multiplier,
 * the starting timeout in milliseconds, and whether a network is needed. The values are fixed at
 * construction and read back through getters.
 */
package com.ironsource.aura.infra;

public class RetryPolicy {
    /**
     * Retry backoff multiplier factor
     **/
    private int backOffMultiplier;
    private long initialTimeoutMs;
    private int maxRetries;

    private boolean networkRequired;

    public RetryPolicy(int maxRetries, int backoffMultiplier, long initialTimeoutMs, boolean networkRequired) {
        this.maxRetries = maxRetries;
        this.backOffMultiplier = backoffMultiplier;
        this.initialTimeoutMs = initialTimeoutMs;
        this.networkRequired = networkRequired;
    }

    public int getBackOffMultiplier() {
        return backOffMultiplier;
    }

    public long getInitialTimeoutMs() {
        return initialTimeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean isNetworkRequired() {
        return networkRequired;
    }
}
