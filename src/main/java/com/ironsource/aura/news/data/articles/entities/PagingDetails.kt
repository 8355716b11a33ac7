/*
 * Holds one topic's moreArticles flag, read from the JSON key moreArticles.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PagingDetails(
    @param:Json(name = "moreArticles") val moreArticles: Boolean
)
