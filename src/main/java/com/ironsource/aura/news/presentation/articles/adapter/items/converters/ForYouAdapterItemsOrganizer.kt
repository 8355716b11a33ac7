/*
 * Turns a list of articles into feed list items: an optional subtitle first, then one small
 * article item per article, tagged with its strongest non-personalized topic as found in the
 * interest topics repository. A run of articles whose provider is "msn" is opened by an msn
 * divider and closed by a plain divider. The msnSectionAdded field carries that state from one
 * article to the next and is reset at the start of each convert call.
 */
package com.ironsource.aura.news.presentation.articles.adapter.items.converters

import aura.config.ConfigProvider
import app.interests.InterestTopicsRepository
import app.news.feed.FeedBuilder
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.topics.Topic
import app.common.list.ArticleListItem

class ForYouAdapterItemsOrganizer(private val configProvider: ConfigProvider, private val interestsTopicsRepository: InterestTopicsRepository) : FeedBuilder {

	private var msnSectionAdded = false

	override suspend fun buildFeed(articles: List<Article>): List<ArticleListItem> {
		msnSectionAdded = false
		val items = mutableListOf<ArticleListItem>()
		if (articles.isEmpty()) {
			return items
		}
		val subtitle = configProvider.config.forYouSubtitle
		if (subtitle.isNotEmpty() && configProvider.config.weatherWidgetEnabled) {
			items.add(ArticleListItem.SubtitleItem(subtitle))
		}
		val currentTopics = interestsTopicsRepository.getTopics()

		articles.forEach { article ->
			handleDividers(article, items)

			// Picks the highest-scoring key, so {personalized: 9, sports: 5, tech: 3} gives
			// sports; an article whose only topic is "personalized" throws.
			val mainTopic = article.topics.filterKeys { it != "personalized" }
					.entries.maxByOrNull { it.value }
					?: throw IllegalStateException("article with empty topcics? $article")
			val topicId = mainTopic.key
			// An id missing from the current topics aborts the whole conversion, not just this
			// article.
			val alias = currentTopics.firstOrNull { it.id == topicId }?.let { Topic(it.id, it.title, it.icon) }
					?: throw IllegalStateException("no topic with id $topicId??")

			val listItem = ArticleListItem.ArticleItem.SmallArticleItem(article, alias, true)
			items.add(listItem)
		}
		return items
	}

	private fun handleDividers(article: Article, items: MutableList<ArticleListItem>) {
		if (article.provider == "msn") {
			if (!msnSectionAdded) {
				items.add(ArticleListItem.MsnDividerItem)
				msnSectionAdded = true
			}
		} else if (msnSectionAdded) {
			// A plain divider is added only when a non-msn article follows msn ones, so a list
			// that ends with msn articles gets no closing divider.
			ArticleListItem.DividerItem.also { items.add(it) }
			msnSectionAdded = false
		}
	}
}
