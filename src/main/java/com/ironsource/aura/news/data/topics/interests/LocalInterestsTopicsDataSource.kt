/*
 * Wraps the interest topic DAO with writes that preserve each stored topic's follow flag, and
 * exposes a stream of all topics that skips repeated equal lists.
 */
package com.ironsource.aura.news.data.topics.interests

import app.interests.InterestTopicDao
import kotlinx.coroutines.flow.distinctUntilChanged
import logging.Logger

internal class LocalInterestsTopicsDataSource(
    val interestTopicsDao: InterestTopicDao
) {
    val distinctTopicsFlow = interestTopicsDao.observeAll().distinctUntilChanged()

    suspend fun insertOrUpdateAll(interestTopics: Array<InterestTopic>) {
        // Each topic is looked up by id: new ones are inserted as given, while existing ones take
        // the incoming fields but keep the stored followed value, so reloading never resets what
        // the user follows.
        interestTopics.forEach { interestTopic ->
            val dbTopic: InterestTopic? = interestTopicsDao.findById(interestTopic.id)
            if (dbTopic == null) {
                Logger.d("interestTopic not found, inserting $interestTopic")
                interestTopicsDao.insertAll(interestTopic)
            } else {
                Logger.d("interestTopic found, updating:  $dbTopic")
                interestTopicsDao.update(interestTopic.copy(followed = dbTopic.followed))
            }
        }
    }

    suspend fun toggleFollow(id: String) {
        val interestTopic = interestTopicsDao.findById(id)
        // An unknown id is only logged; no row is created.
        if (interestTopic == null) {
            Logger.e("Tried to toggle follow for a non existent id: $id")
        } else {
            interestTopicsDao.update(interestTopic.copy(followed = !interestTopic.followed))
        }
    }
}
