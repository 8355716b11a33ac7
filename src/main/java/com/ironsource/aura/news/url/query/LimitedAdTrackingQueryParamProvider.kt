/*
 * Supplies the limited-ad-tracking flag from the GAID info provider as a single "lat" query
 * parameter. When the GAID lookup fails, it logs and returns no parameters, so the URL simply
 * lacks "lat".
 */
package com.ironsource.aura.news.url.query

import app.result.Result
import com.ironsource.aura.news.utils.gaid.GaidInfoProvider
import logging.Logger
import queryparams.QueryParam
import queryparams.QueryParamProvider

internal class LimitedAdTrackingQueryParamProvider(private val gaidInfoProvider: GaidInfoProvider) :
    QueryParamProvider {

    override suspend fun getQueryParams(): List<QueryParam> {
        // The Boolean flag is sent in its string form, "true" or "false".
        return when (val gaidInfo = gaidInfoProvider.get()) {
            is Result.Success -> listOf(QueryParam(LAT_PROPERTY_NAME, gaidInfo.item.isLimitAdTrackingEnabled.toString()))
            is Result.Failed -> {
                Logger.log("Can't get gaid info and the isLimitAdTrackingEnabled flag")
                emptyList()
            }
        }
    }

    companion object {
        private const val LAT_PROPERTY_NAME = "lat"
    }
}
