/*
 * Sets up the headlines tab on top of TabsFragment and caches found views by their id.
 */
package headlines

import android.view.View
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.articles_tabs.TabsFragment
import com.ironsource.aura.news.presentation.main.ScreenType
import events.AnalyticsEvent

class HeadlinesTabFragment : TabsFragment() {
    override val tabName = "headlines"
    override val screenType = ScreenType.HEADLINES
    val isBackEnabled = false
    override val titleRes = R.string.headlines_title
    /**
     * Adds a title dimension to the parent's set; getString requires the fragment to be attached
     * to a context.
     */
    override val extraTabs: Set<AnalyticsEvent>
        get() = super.extraTabs + setOf(AnalyticsEvent.DimensionTitle(getString(R.string.headlines_title)))

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * A view that is found gets cached, but a miss is not, so the next call searches the hierarchy
     * again.
     */
    fun findCachedView(viewId: Int): View? = viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also { view ->
        viewCache[viewId] = view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Clearing here stops the cache from holding views from the destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
