package com.ironsource.aura.sdk.network;

import java.util.List;

/**
 * A server response as the SDK hands it on: the parsed data, whether it came from the cache,
 * when it was received and the tags of the request that loaded it.
 */
public class AuraResponse<T> {

    private final T data;
    private final boolean loadedFromCache;
    private final long receivedTimeMs;
    private final List<String> tags;

    public AuraResponse(T data, boolean loadedFromCache) {
        this(data, loadedFromCache, System.currentTimeMillis());
    }

    public AuraResponse(T data, boolean loadedFromCache, long receivedTimeMs) {
        this(data, loadedFromCache, receivedTimeMs, null);
    }

    public AuraResponse(T data, boolean loadedFromCache, long receivedTimeMs, List<String> tags) {
        this.data = data;
        this.loadedFromCache = loadedFromCache;
        this.receivedTimeMs = receivedTimeMs;
        this.tags = tags;
    }

    public T getData() {
        return data;
    }

    public boolean isLoadedFromCache() {
        return loadedFromCache;
    }

    public long getReceivedTimeMs() {
        return receivedTimeMs;
    }

    public List<String> getTags() {
        return tags;
    }
}
