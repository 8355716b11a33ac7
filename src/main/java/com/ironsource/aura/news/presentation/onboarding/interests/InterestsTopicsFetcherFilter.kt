/*
 * Wraps a flow of interest topic lists so that collectors skip empty lists. Each collect call
 * subscribes to the upstream afresh, and non-empty lists pass through unchanged.
 */
package com.ironsource.aura.news.presentation.onboarding.interests

import com.ironsource.aura.news.data.topics.interests.InterestTopic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only non-empty topic lists.
class InterestsTopicsFetcherFilter(val upstream: Flow<List<InterestTopic>>) : Flow<List<InterestTopic>> {
    override suspend fun collect(collector: FlowCollector<List<InterestTopic>>) {
        upstream.collect { if (it.isNotEmpty()) collector.emit(it) }
    }
}
