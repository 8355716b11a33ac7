package com.ironsource.aura.sdk.network;

import java.util.List;

/**
 * A server response as the SDK hands it on: the parsed data, whether it came from the cache,
 * when it was received and the tags of the request that loaded it.
 */
public class AuraResponse<T> {

    private final T mData;
    private final boolean mLoadedFromCache;
    private final long mReceivedTimeMs;
    private final List<String> mTags;

    public AuraResponse(T data, boolean loadedFromCache) {
        this(data, loadedFromCache, System.currentTimeMillis());
    }

    public AuraResponse(T data, boolean loadedFromCache, long receivedTimeMs) {
        this(data, loadedFromCache, receivedTimeMs, null);
    }

    public AuraResponse(T data, boolean loadedFromCache, long receivedTimeMs, List<String> tags) {
        this.mData = data;
        this.mLoadedFromCache = loadedFromCache;
        this.mReceivedTimeMs = receivedTimeMs;
        this.mTags = tags;
    }

    public T getData() {
        return mData;
    }

    public boolean isLoadedFromCache() {
        return mLoadedFromCache;
    }

    public long getReceivedTimeMs() {
        return mReceivedTimeMs;
    }

    public List<String> getTags() {
        return mTags;
    }
}
