/*
 * Maps the JSON topics object to paging details for each topic, keyed by the topic's string key.
 */
package com.ironsource.aura.news.data.articles.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Paging(
    @param:Json(name = "topics") val topics: Map<String, PagingDetails>
)
