package widget.cache

import com.ironsource.aura.news.widget.WidgetSize
import com.ironsource.aura.news.widget.ui.RefreshReason

// Brings the home screen widget's article up to date
interface WidgetUpdater {
    // Shows the current article again, in its refreshing state
    fun refresh(refreshReason: RefreshReason, widgetSize: WidgetSize)

    // Shows the next article, fetching a new batch when the queue is empty
    suspend fun onUpdate(refreshReason: RefreshReason, widgetSize: WidgetSize)
}
