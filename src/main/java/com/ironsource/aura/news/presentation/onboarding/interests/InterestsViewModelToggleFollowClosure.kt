/*
 * Performs one follow toggle for a tapped topic inside viewModelScope. It reads the follow status
 * before toggling, so an already followed topic is reported as an unselect. It then flips the
 * status and hands the articles source the whole topic set. Finally it sets the followed-topics
 * user property from the repository's updated state.
 */
package com.ironsource.aura.news.presentation.onboarding.interests

import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.data.topics.Topic
import kotlinx.coroutines.CoroutineScope
import app.onboarding.InterestsItem
import events.UserProperty.FollowedTopics

internal class InterestsViewModelToggleFollowClosure(
    val viewModel: InterestsViewModel,
    val topic: InterestsItem.UIInterest
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val interestsTopicsRepository = viewModel.interestsTopicsRepository
        if (interestsTopicsRepository.isFollowed(topic.id)) {
            viewModel.trackTopicToggle(topic, false)
        } else viewModel.trackTopicToggle(topic, true)
        interestsTopicsRepository.toggleFollowTopic(topic.id)
        val forYouArticlesRepository = viewModel.forYouArticlesRepository
        // All topics are passed, not only followed ones, each rebuilt as Topic(id, title, icon).
        interestsTopicsRepository.getTopics().map { Topic(it.id, it.title, it.icon) }
            .toSet().run {
                forYouArticlesRepository.loadTopics(this)
            }
        // The property value is the id list's toString; for ids a and b it is "[a, b]".
        Analytics.setUserProperty(
            FollowedTopics(interestsTopicsRepository.getFollowedTopics().map { it.id }.toString())
        )
    }
}
