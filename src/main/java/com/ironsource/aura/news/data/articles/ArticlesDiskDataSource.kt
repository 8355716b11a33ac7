/*
 * Caches article responses in SharedPreferences, one entry per request. The key is the request's
 * JSON, and the value is the JSON of a RemoteArticlesCache that pairs the DTO with the time it was
 * stored. isAvailable evicts entries older than the configured TTL, and getArticlesDTO throws when
 * there is no entry, so callers check first. Topic clearing and timestamp lookup parse every key
 * back into a request and throw on any key that fails, so these preferences must hold only this
 * cache.
 */
package com.ironsource.aura.news.data.articles

import android.content.SharedPreferences
import app.articles.MoshiHolder
import app.articles.ArticlesRepository2
import app.articles.RequestDataParser
import com.ironsource.aura.news.data.articles.entities.ArticlesDTO
import com.ironsource.aura.news.data.topics.Topic
import aura.config.ConfigProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ArticlesDiskDataSource(
    private val sharedPreferences: SharedPreferences,
    private val articlesResponseSerializer: MoshiHolder,
    private val articlesRequestDataSerializer: RequestDataParser,
    private val configProvider: ConfigProvider,
) : ArticlesRepository2 {


    /**
     * The stored time is what isAvailable later compares with the TTL; an entry for an equal
     * request is overwritten.
     */
    override suspend fun storeArticles(data: RequestData, articlesDTO: ArticlesDTO) {
        Timber.d("adding cache")
        val cacheKey = getCacheKey(data)
        Timber.d("cacheKey = $cacheKey")
        val remoteArticlesCache =
            RemoteArticlesCache(articlesDTO, System.currentTimeMillis())
        val json =
            articlesResponseSerializer.moshi.adapter(RemoteArticlesCache::class.java)
                .toJson(remoteArticlesCache)
        sharedPreferences.edit().putString(cacheKey, json).apply()
    }

    override suspend fun getArticlesDTO(data: RequestData): ArticlesDTO {
        val cacheKey = getCacheKey(data)
        val articleCache =
            getArticleCache(cacheKey)?.articlesDTO

        articleCache ?: throw IllegalStateException("don't try to get articles before calling isAvailable")

        return articleCache
    }

    override fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Removes every entry whose request shares at least one topic with the given set; an empty set
     * removes nothing.
     */
    override suspend fun clear(topics: Set<Topic>) {
        return withContext(Dispatchers.IO) {
            val keysToRemove =
                sharedPreferences.all.entries.filter { (k, _) ->
                    val requestData = articlesRequestDataSerializer.parse(k)
                        ?: throw IllegalStateException("don't use this shared prefs for other than request cache")

                    topics.any { requestData.topics.contains(it.id) }
                }.map { it.key }

            keysToRemove.forEach {
                sharedPreferences.edit().remove(it).apply()
            }
        }
    }

    /**
     * Returns the newest DTO timeStamp, not the storage time, among matching entries, or null when
     * none match; an empty topic set matches every entry.
     */
    override suspend fun getMostRecentTimestampOf(topics: Set<Topic>): Long? =
        sharedPreferences.all.filter { (key, _) ->
            val requestData = articlesRequestDataSerializer.parse(key)
                ?: throw IllegalStateException("must be key of article response")

            // only requests that cover every given topic
            return@filter topics.all { requestData.topics.contains(it.id) }
        }.keys.mapNotNull {
            getArticleCache(it)?.articlesDTO?.timeStamp
        }.maxOrNull()

    override suspend fun isAvailable(data: RequestData): Boolean {
        val cacheKey = getCacheKey(data)
        if (!sharedPreferences.all.keys.contains(cacheKey)) return false

        val articleCache = getArticleCache(cacheKey)
        if (articleCache == null) {
            Timber.d("articles cache not available - no cache found")
            return false
        }
        // With articleTTLMin = 30, an entry stored 31 minutes ago is stale (1,860,000 ms >
        // 1,800,000 ms), while one stored exactly 30 minutes ago is still valid.
        val isTTLPassed = System.currentTimeMillis() - articleCache.timeReceived >
            TimeUnit.MINUTES.toMillis(configProvider.config.articleTTLMin)

        Timber.d("isTtl Passed? $isTTLPassed")

        if (isTTLPassed) {
            Timber.d("articles cache not available - ttl passed, ttl = ${configProvider.config.articleTTLMin} Min")
            sharedPreferences.edit().remove(cacheKey).apply()
            return false
        }
        return true
    }

    private suspend fun getArticleCache(key: String): RemoteArticlesCache? =
        withContext(Dispatchers.IO) {
            // A missing key yields null, which callers treat as no cache.
            val json = sharedPreferences.getString(key, null)
            json?.let {
                articlesResponseSerializer.moshi.adapter(
                    RemoteArticlesCache::class.java
                ).fromJson(it)
            }
        }

    /**
     * The key is the request's JSON, which clear and getMostRecentTimestampOf read back through
     * articlesRequestDataSerializer.parse.
     */
    private fun getCacheKey(data: RequestData) =


        articlesRequestDataSerializer.moshi.adapter(RequestData::class.java).toJson(data)
}
