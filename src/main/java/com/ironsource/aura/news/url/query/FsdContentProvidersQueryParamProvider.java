package com.ironsource.aura.news.url.query;

import fsd.config.FsdConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import queryparams.QueryParam;
import queryparams.QueryParamProvider;

/**
 * This class provides fsd content providers query params. <br>
 * The content providers params are prepared as a comma separated string.
 */
public final class FsdContentProvidersQueryParamProvider implements QueryParamProvider {
    public final FsdConfig fsdConfig;

    /**
     * Creates content providers params with comma separated content providers if there is available
     * whiteList of providers.
     *
     * @param fsdConfig The FsdConfig instance to be used in order to retrieve full list of providers.
     */
    public FsdContentProvidersQueryParamProvider(final FsdConfig fsdConfig) {
        this.fsdConfig = fsdConfig;
    }

    @Override
    public Object getQueryParams(final Continuation<? super List<QueryParam>> continuation) {
        final String whiteListProviders = getWhiteListProviders(fsdConfig.getFsdProvidersWhiteList());
        return whiteListProviders == null || whiteListProviders.isEmpty() ? EmptyList.INSTANCE :
                CollectionsKt.listOf(new QueryParam("providers", whiteListProviders));
    }

    private String getWhiteListProviders(final List<String> whiteList) {
        if (whiteList.isEmpty()) return null;

        ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(whiteList, 10));
        Iterator<String> iterator = whiteList.iterator();
        while (iterator.hasNext()) {
            trimmed.add(StringsKt.trim((CharSequence) iterator.next()).toString());
        }
        return CollectionsKt.joinToString(trimmed, ",", "", "",
                -1, "...", FsdContentProvidersQueryParamProviderGetWhiteListProvidersClosure3.INSTANCE);
    }
}
