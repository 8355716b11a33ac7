/*
 * Groups the paging and filter values that fetchPage unpacks into one service call. The offset
 * parameter has no default, so it must be passed, but it may be null. msnTopArticles, timeStamp
 * and providers default to null, and extraParams defaults to an empty map.
 */
package com.ironsource.aura.news.data.articles

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestData(val articlesPerTopic: Int,
                                val topics: String,
                                val offset: Int?,
                                val msnTopArticles: Int? = null,
                                val timeStamp: Long? = null,
                                val market: String,
                                val providers: String? = null,
                                val extraParams: Map<String, String> = mapOf())
