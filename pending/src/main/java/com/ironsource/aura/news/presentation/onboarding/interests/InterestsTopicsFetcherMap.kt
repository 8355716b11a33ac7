package com.ironsource.aura.news.presentation.onboarding.interests

import com.ironsource.aura.news.data.topics.interests.InterestTopic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import onboarding.InterestItems

// Turns each topic list into a list of interest items.
class InterestsTopicsFetcherMap(val upstream: Flow<List<InterestTopic>>) : Flow<List<InterestItems.Item>> {
    override suspend fun collect(collector: FlowCollector<List<InterestItems.Item>>) {
        upstream.collect {
            collector.emit(it.map { t ->
                t.run { InterestItems.Item(icon, id, title, followed) }
            }
            )
        }
    }
}
