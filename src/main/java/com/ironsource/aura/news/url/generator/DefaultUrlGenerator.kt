/*
 * Builds the final URL for a view mode by appending query parameters from each injected provider,
 * in list order. Referral mode skips the providers entirely; otherwise each pair is appended after
 * any parameters the URL already has, and repeated keys stay as repeated parameters.
 */
package com.ironsource.aura.news.url.generator

import android.net.Uri
import com.ironsource.aura.news.data.articles.entities.ViewMode
import urls.UrlGenerator
import queryparams.QueryParamProvider

class DefaultUrlGenerator(queryParamsProviders: List<QueryParamProvider>) : UrlGenerator {

    /**
     * Copied so that later changes to the caller's list cannot change which providers run.
     */
    private val queryParamProviders = queryParamsProviders.toList()

    override suspend fun generateUrl(viewMode: ViewMode, url: String): String {
        // Referral URLs are returned unchanged
        if (viewMode == ViewMode.REFERRAL) {
            return url
        }

        return Uri.parse(url).buildUpon().apply {
            queryParamProviders.forEach { queryParamProvider ->

                queryParamProvider.getQueryParams().forEach { queryParam ->
                    appendQueryParameter(queryParam.key, queryParam.value)
                }
            }
        }.build().toString()
    }
}
