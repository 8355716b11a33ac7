package app.interests

import com.ironsource.aura.news.data.topics.interests.InterestTopic
import kotlinx.coroutines.flow.Flow

abstract class InterestTopicDao {

    abstract suspend fun findById(id: String): InterestTopic?

    abstract fun observeAll(): Flow<List<InterestTopic>>

    abstract suspend fun getFollowedTopics(): List<InterestTopic>

    abstract suspend fun insertAll(vararg interestTopics: InterestTopic)

    abstract suspend fun update(interestTopic: InterestTopic)

    abstract suspend fun unfollowAll()
}
