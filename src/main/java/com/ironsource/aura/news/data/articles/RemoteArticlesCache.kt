/*
 * Serializable pair of an optional ArticlesDTO payload and the Long time it was received.
 */
package com.ironsource.aura.news.data.articles

import com.ironsource.aura.news.data.articles.entities.ArticlesDTO
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RemoteArticlesCache(val articlesDTO: ArticlesDTO?, val timeReceived: Long)
