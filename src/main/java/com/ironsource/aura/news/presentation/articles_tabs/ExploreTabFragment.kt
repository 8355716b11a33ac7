package com.ironsource.aura.news.presentation.articles_tabs

import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.main.ScreenType

/** The Explore tabs: one tab per configured explore topic. */
class ExploreTabFragment : TabsFragment() {
    override val tabName = "explore"
    override val screenType = ScreenType.EXPLORE
    override val titleRes = R.string.nav_explore
}
