package widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.articles.entities.Source
import com.ironsource.aura.news.data.articles.entities.ViewMode
import com.ironsource.aura.news.widget.WidgetSize
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.AppState
import prefs.PrefStore
import widget.cache.PrefArticleCache

@RunWith(RobolectricTestRunner::class)
class WidgetRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun sizeFor(minHeight: Int, maxHeight: Int): WidgetSize {
        val manager = AppWidgetManager.getInstance(context)
        val id = shadowOf(manager).createWidget(AppWidgetManagerProviderStub::class.java, android.R.layout.simple_list_item_1)
        manager.updateAppWidgetOptions(id, Bundle().apply {
            putInt("appWidgetMinHeight", minHeight); putInt("appWidgetMaxHeight", maxHeight)
            putInt("appWidgetMinWidth", 250); putInt("appWidgetMaxWidth", 320)
        })
        return WidgetSizeProvider(context).getWidgetSize(id)
    }

    @Test
    fun sizeClassFollowsTheHeightForTheOrientation() {
        // portrait reads the max height: (190+16)/118 = 1.75 is still small, 270 is medium, 300 large
        assertTrue(sizeFor(400, 190) is WidgetSize.Small)
        assertTrue(sizeFor(40, 270) is WidgetSize.Medium)
        assertTrue(sizeFor(40, 300) is WidgetSize.Large)
        assertEquals(250f, sizeFor(40, 100).width)
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeReadsTheMinHeight() {
        assertTrue(sizeFor(40, 400) is WidgetSize.Small)
        assertEquals(320f, sizeFor(40, 400).width)
    }

    @Test
    fun articleQueueIsServedOldestFirst() {
        val prefs = context.getSharedPreferences("widget_queue", Context.MODE_PRIVATE)
        val cache = PrefArticleCache(AppState(PrefStore(prefs, Moshi.Builder().build())), Moshi.Builder().build())
        assertNull(cache.peekArticle())
        cache.saveArticles(listOf(article("a"), article("b")))
        assertEquals("a", cache.peekArticle()!!.id)
        assertEquals("b", cache.popArticle()!!.id)
        assertEquals(listOf("b"), cache.getArticles().map { it.id })
        assertNull(cache.popArticle())
        assertNull(cache.popArticle())
        cache.saveArticles(listOf(article("c")))
        cache.clear()
        assertEquals(emptyList<Article>(), cache.getArticles())
    }

    private fun article(id: String) = Article(id, Source("src", null), "title $id", "d", "https://a/$id", 1L,
            mapOf("news" to 1f), "https://i/$id.png", "p", ViewMode.values()[0])
}

class AppWidgetManagerProviderStub : android.appwidget.AppWidgetProvider()
