/*
 * Function1 returning the id string of the given Topic.
 */
package com.ironsource.aura.news.data.articles

import com.ironsource.aura.news.data.topics.Topic

internal object ArticlesRepositoryGetMoreArticlesRequestDataClosure : Function1<Topic, String> {
    override fun invoke(it: Topic) = it.id
}
