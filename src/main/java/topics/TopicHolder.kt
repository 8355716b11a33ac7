package topics

import app.articles.TopicsArticlesData
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.topics.Topic
import mapping.ArticlesMapper

/**
 * The mapper of one topic's tab: of the shared response it keeps the articles that name its topic, and more
 * may follow while that topic's paging details say so.
 */
class TopicHolder(private val topic: Topic) : ArticlesMapper() {
    override fun map(data: TopicsArticlesData): Pair<List<Article>, Boolean> {
        val own = data.articles.orEmpty().filter { topic.id in it.topics }
        val (articles, _) = super.map(TopicsArticlesData(data.topics, own, data.pagingDetails, data.lastOffset))
        return articles to (data.pagingDetails[topic.id]?.moreArticles ?: false)
    }
}
