/*
 * Holds a list of articles and a string-keyed map of sources, read from the JSON keys articles and
 * sources.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetArticlesDTO(
    @param:Json(name = "sources") val sources: Map<String, Source>,
    @param:Json(name = "articles") val articlesServer: List<ArticleServer>
)
