package interests

import app.interests.InterestTopicsRepository
import kotlinx.coroutines.runBlocking

/** The interests the user chose: the ids of the followed topics. */
class UserInterestsRepository(private val interestTopicsRepository: InterestTopicsRepository) {
    fun getInterests(): List<String> = runBlocking { interestTopicsRepository.getFollowedTopics().map { it.id } }
}
