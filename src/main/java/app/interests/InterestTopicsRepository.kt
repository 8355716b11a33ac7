package app.interests

import com.ironsource.aura.news.data.topics.interests.InterestTopic
import kotlinx.coroutines.flow.Flow

interface InterestTopicsRepository {

  fun observeTopics(): Flow<List<InterestTopic>>

  suspend fun getTopics(): List<InterestTopic>

  suspend fun getFollowedTopics(): List<InterestTopic>

  suspend fun isFollowed(topicId: String): Boolean

  fun toggleFollowTopic(topic: String)

  fun clear()

  fun refresh()
}
