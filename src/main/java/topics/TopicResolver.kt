package topics

import aura.config.ConfigProvider
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.topics.Topic

// The article's highest-scoring topic among the config's topics
object TopicResolver {
    @JvmStatic
    fun resolveTopic(article: Article, configProvider: ConfigProvider): Topic? {
        val topics = configProvider.config.topics
        return article.topics.entries.sortedByDescending { it.value }
            .firstNotNullOfOrNull { (id, _) -> topics[id]?.let { Topic(id, it.title, it.icon) } }
    }
}

fun Article.getTopic(configProvider: ConfigProvider): Topic? = TopicResolver.resolveTopic(this, configProvider)
