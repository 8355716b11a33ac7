package urls

import com.ironsource.aura.news.data.articles.entities.ViewMode

// Decorates a URL shown in the given view mode with the app's query parameters
interface UrlGenerator {
    suspend fun generateUrl(viewMode: ViewMode, url: String): String
}
