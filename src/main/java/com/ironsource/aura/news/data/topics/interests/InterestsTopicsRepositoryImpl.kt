/*
 * Serves interest topics from a local database source, through flows for live updates and one-shot
 * queries for current values. Writes (toggling a follow, unfollowing all, reloading from config)
 * are launched on the app-wide scope, so callers return at once and see results later through
 * observeTopics. Reloading maps each configured interest id to its topic entry, preloads its icon
 * with Glide, and passes the built topics to the data source, which keeps existing follow states.
 */
package com.ironsource.aura.news.data.topics.interests

import android.content.Context
import com.ironsource.aura.news.utils.ImagesUtils
import aura.config.ConfigProvider
import com.bumptech.glide.Glide
import app.interests.InterestTopicsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class InterestsTopicsRepositoryImpl(
    private val context: Context,
    private val configProvider: ConfigProvider,
    private val localInterestsTopicsDataSource: LocalInterestsTopicsDataSource,
    private val appScope: CoroutineScope,
    private val imagesUtils: ImagesUtils
) : InterestTopicsRepository {
    /**
     * Null emissions are dropped, so observers only receive actual lists; repeated equal lists are
     * already removed by the source flow.
     */
    private val topicsFlow =
        localInterestsTopicsDataSource.distinctTopicsFlow.filterNotNull()

    override suspend fun getTopics(): List<InterestTopic> {
        return localInterestsTopicsDataSource.interestTopicsDao.observeAll().first()
    }

    override fun observeTopics(): Flow<List<InterestTopic>> {
        return topicsFlow
    }

    override suspend fun isFollowed(id: String): Boolean {
        // Reads the current deduplicated list once; an id that is not in it yields false.
        return localInterestsTopicsDataSource.distinctTopicsFlow.first()
            .find { it.id == id }?.followed ?: false
    }

    override fun toggleFollowTopic(interestId: String) {
        appScope.launch {
            localInterestsTopicsDataSource.toggleFollow(interestId)
        }
    }

    override suspend fun getFollowedTopics(): List<InterestTopic> {
        return localInterestsTopicsDataSource.interestTopicsDao.getFollowedTopics()
    }

    override fun refresh() {
        appScope.launch {
            localInterestsTopicsDataSource.interestTopicsDao.unfollowAll()
        }
    }

    override fun clear() {
        appScope.launch {
            localInterestsTopicsDataSource.insertOrUpdateAll(configProvider.config.interestsTopics.map {
                val topic = configProvider.config.topics[it]

                // prefetch icon
                Glide.with(context)
                    .load(
                        topic?.icon?.let { icon ->
                            imagesUtils.buildImageUrl(
                                ImagesUtils.Type.TYPE_INTEREST,
                                icon
                            )
                        })
                    .preload()

                // A topic missing from the config, or one without an icon, makes the !! throw
                // inside the launched coroutine before anything is stored.
                InterestTopic(it, topic?.icon!!, topic.title)
            }.toTypedArray())
        }
    }
}
