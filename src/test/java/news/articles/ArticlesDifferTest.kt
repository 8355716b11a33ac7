package news.articles

import app.news.feed.TopicFeedBuilder
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.articles.entities.Source
import com.ironsource.aura.news.data.articles.entities.ViewMode
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.presentation.articles.adapter.diff.ArticlesAdapterDiffUtil.Response
import app.common.list.ArticleListItem
import app.articles.TopicsArticlesData
import kotlinx.coroutines.runBlocking
import mapping.ArticlesMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ArticlesDifferTest {

    private fun article(id: String) = Article(id, Source("Daily", null), "title $id", "", "https://news.test/$id", 0L,
        emptyMap(), "https://img.test/$id", "provider", ViewMode.values().first())

    @Test
    fun `a longer page is appended, a changed or shorter one replaces all, the same one changes nothing`() {
        val differ = ArticlesDiffer()
        assertEquals(Response.ITEMS_ADDED, differ.updateArticles(listOf(article("a"))))
        assertEquals(Response.ITEMS_ADDED, differ.updateArticles(listOf(article("a"), article("b"))))
        assertEquals(Response.NOTHING_CHANGED, differ.updateArticles(listOf(article("a"), article("b"))))
        assertEquals(Response.REFRESH_ALL, differ.updateArticles(listOf(article("c"), article("b"))))
        assertEquals(Response.REFRESH_ALL, differ.updateArticles(listOf(article("c"))))
        assertEquals(listOf("c"), differ.articles.map { it.id })
    }

    @Test
    fun `headlines feed shows each article big under its topic`() = runBlocking {
        val topic = Topic("world", "World", null)
        val feed = TopicFeedBuilder(topic).buildFeed(listOf(article("a"), article("b")))
        assertEquals(2, feed.size)
        assertTrue(feed.all { it is ArticleListItem.ArticleItem.BigArticleItem && it.topic == topic })
    }

    @Test
    fun `mapper gathers pages without repeats until cleared, and an empty page ends paging`() {
        val mapper = ArticlesMapper()
        fun page(vararg ids: String) = TopicsArticlesData(emptySet(), ids.map { article(it) }, emptyMap(), 0)
        mapper.map(page("a", "b"))
        val (articles, more) = mapper.map(page("b", "c"))
        assertEquals(listOf("a", "b", "c"), articles.map { it.id })
        assertTrue(more)
        assertEquals(false, mapper.map(page()).second)
        mapper.clear()
        assertEquals(listOf("d"), mapper.map(page("d")).first.map { it.id })
    }
}
