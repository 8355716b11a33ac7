/*
 * Lazily turns the config's topics map into Topic objects, one per entry with the name as id; the
 * mapping runs once, on first access, without locking.
 */
package com.ironsource.aura.news.data.topics.topics

import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.data.topics.TopicDetails
import kotlin.LazyThreadSafetyMode
import aura.config.ConfigProvider

class TopicsRepositoryImpl(val configProvider: ConfigProvider) {

    val allTopics = lazy(LazyThreadSafetyMode.NONE) {
        val config = configProvider.config.topics
        config.map { (name, details) ->
            Topic(id = name, title = details.title, icon = details.icon)
        }
    }
}
