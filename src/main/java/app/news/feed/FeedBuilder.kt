package app.news.feed

import app.common.list.ArticleListItem

import com.ironsource.aura.news.data.articles.entities.Article

interface FeedBuilder {
    suspend fun buildFeed(list: List<Article>): List<ArticleListItem>
}
