package mainscreen

import android.view.MenuItem
import com.friedpickle.newsroom.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ironsource.aura.news.presentation.articles_tabs.ExploreTabFragment
import com.ironsource.aura.news.presentation.foryou.ForYouFragment
import com.ironsource.aura.news.presentation.main.MainActivity
import com.ironsource.aura.news.presentation.settings.SettingsContainerFragment
import fragments.replaceFragment
import headlines.HeadlinesTabFragment

/** Shows the For You feed, the Headlines tabs, the Explore tabs or the settings as the bottom navigation picks them. */
class BottomNavigationListener(private val activity: MainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val fragment = when (item.itemId) {
            R.id.navigation_for_you -> ForYouFragment()
            R.id.navigation_headlines -> HeadlinesTabFragment()
            R.id.navigation_explore -> ExploreTabFragment()
            R.id.navigation_settings -> SettingsContainerFragment.newInstance(activity.getSourceExperience())
            else -> return false
        }
        activity.replaceFragment(R.id.contentView, fragment)
        return true
    }
}
