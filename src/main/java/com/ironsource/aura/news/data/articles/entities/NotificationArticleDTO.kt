/*
 * Pairs one article with a string-keyed map of sources, mapped from the JSON keys sources and
 * article.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NotificationArticleDTO(
    @param:Json(name = "sources") val sources: Map<String, Source>,
    @param:Json(name = "article") val articleServer: ArticleServer
)
