/*
 * Holds one article in the server's JSON form, where source is a plain string rather than a Source
 * object.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Four JSON keys differ from their property names: article_url, topicsRanking, image_url and
 * view_mode.
 */
@JsonClass(generateAdapter = true)
data class ArticleServer(
    @Json(name = "id") val id: String,
    @Json(name = "source") val source: String,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String,
    @Json(name = "article_url") val articleUrl: String,
    @Json(name = "date") val date: Long,
    @Json(name = "topicsRanking") val topics: Map<String, Float>,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "provider") val provider: String,
    @Json(name = "view_mode") val viewMode: ViewMode
)
