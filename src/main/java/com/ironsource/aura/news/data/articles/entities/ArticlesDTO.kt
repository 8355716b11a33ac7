/*
 * Holds one decoded articles response: paging data, Source objects keyed by string, the
 * server-form articles and a timestamp.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticlesDTO(
    @Json(name = "paging") val paging: Paging,
    @Json(name = "sources") val sources: Map<String, Source>,
    @Json(name = "articles") val articlesServer: MutableList<ArticleServer>,
    @Json(name = "timestamp") val timeStamp: Long
)
