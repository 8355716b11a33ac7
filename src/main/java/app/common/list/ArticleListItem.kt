package app.common.list

import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.data.weather.Weather

// One row of a feed list
sealed class ArticleListItem {

    sealed class ArticleItem(@JvmField val article: Article, @JvmField val topic: Topic) : ArticleListItem() {
        class BigArticleItem(article: Article, topic: Topic) : ArticleItem(article, topic)
        class SmallArticleItem(article: Article, topic: Topic, @JvmField val showTopic: Boolean) : ArticleItem(article, topic)
        class HighlightsArticleItem(article: Article, topic: Topic) : ArticleItem(article, topic)
    }

    class HighlightsItem(@JvmField val articles: List<Article>, @JvmField val topic: Topic) : ArticleListItem()
    class SubtitleItem(@JvmField val text: String) : ArticleListItem()
    class WeatherItem(@JvmField val weather: Weather) : ArticleListItem()
    object WeatherFailedItem : ArticleListItem()
    object WeatherUnavailable : ArticleListItem()
    object ProgressItem : ArticleListItem()
    object DividerItem : ArticleListItem()
    object MsnDividerItem : ArticleListItem()
}
