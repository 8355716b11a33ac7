package com.ironsource.aura.news.url.query;

import async.ResultCallback;

import collections.CollectionSizes;

import fsd.config.FsdConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.collections.EmptyList;

import queryparams.QueryParam;
import queryparams.QueryParamProvider;

import util.Strings;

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
    public Object getProviders(final ResultCallback<? super List<QueryParam>> continuation) {
        final String whiteListProviders = getWhiteListProviders(fsdConfig.getFsdProvidersWhiteList());
        return whiteListProviders == null || whiteListProviders.isEmpty() ? EmptyList.INSTANCE :
                Strings.listOf(new QueryParam("providers", whiteListProviders));
    }

    private String getWhiteListProviders(final List<String> whiteList) {
        if (whiteList.isEmpty()) return null;

        ArrayList<String> trimmed = new ArrayList<>(CollectionSizes.sizeOrDefault(whiteList, 10));
        Iterator<String> iterator = whiteList.iterator();
        while (iterator.hasNext()) {
            trimmed.add(kotlin.text.a_2.Q0(iterator.next()).toString());
        }
        return CollectionsKt___CollectionsKt.p0(trimmed, ",", null, null,
                0, null, FsdContentProvidersQueryParamProvider$getWhiteListProviders$3.instance, 30);
    }
}
