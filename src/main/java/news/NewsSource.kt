package news

import com.ironsource.aura.news.data.articles.entities.ViewMode

interface NewsSource {
    suspend fun fetchSummary(viewMode: ViewMode, articleId: String): String
}
