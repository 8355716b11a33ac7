/*
 * Adapts a flow of interest topic lists into the screen's item type. Each emitted list is
 * converted element by element, in the same order, with no filtering, buffering or dispatcher
 * change.
 */
package com.ironsource.aura.news.presentation.onboarding.interests

import com.ironsource.aura.news.data.topics.interests.InterestTopic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.onboarding.InterestsItem

// Turns each topic list into a list of interest items.
class InterestsTopicsFetcherMap(val upstream: Flow<List<InterestTopic>>) : Flow<List<InterestsItem.UIInterest>> {
    override suspend fun collect(collector: FlowCollector<List<InterestsItem.UIInterest>>) {
        upstream.collect {
            // The constructor arguments are positional (icon, id, title, followed), so their order
            // must match UIInterest's parameters.
            collector.emit(it.map { t ->
                t.run { InterestsItem.UIInterest(icon, id, title, followed) }
            }
            )
        }
    }
}
