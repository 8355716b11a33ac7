/*
 * Adds one "topics" query parameter holding comma-separated topic ids, taken from the followed
 * topics or, when there are none, from all topics.
 */
package com.ironsource.aura.news.url.query

import app.interests.InterestTopicsRepository
import queryparams.QueryParam
import queryparams.QueryParamProvider

class TopicsQueryParamProvider(
    private val interestsTopicsRepository: InterestTopicsRepository
) : QueryParamProvider {

    override suspend fun getQueryParams(): List<QueryParam> {
        val value = getTopics()
        return listOf(QueryParam(TOPICS_PROPERTY_NAME, value))
    }

    private suspend fun getTopics(): String {
        // Example: followed ids a and b give "a,b". If both lists are empty, the value is "" but
        // the parameter is still sent.
        return interestsTopicsRepository.getFollowedTopics().ifEmpty {
            interestsTopicsRepository.getTopics()
        }.joinToString(",") { it.id }
    }

    companion object {
        private const val TOPICS_PROPERTY_NAME = "topics"
    }
}
