package delegates

import android.content.Context
import app.menu.MenuItem
import aura.config.ConfigProvider
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.data.articles.entities.Source
import menuprovider.MenuItemsProvider

/** The menu of an article: like or dislike its source. */
class ArticleMenuDelegate(private val context: Context, private val source: Source) : MenuItemsProvider {
    override fun getItems(): List<MenuItem> = listOf(MenuItem.LikeDislikeMenuItem(source.title))
}

/** The menu of the content screen: my topics, then the app's pages from the remote config. */
class FsdMenuDelegate(private val context: Context, private val configProvider: ConfigProvider) : MenuItemsProvider {
    override fun getItems(): List<MenuItem> = with(configProvider.config) {
        listOf(
                MenuItem.TextMenuItem("my_topics", context.getString(R.string.settings_my_topics), action = MenuItem.MenuAction.NoOpAction),
                MenuItem.TextMenuItem("privacy_policy", context.getString(R.string.privacy_policy), action = MenuItem.MenuAction.OpenUrlAction(privacyPolicyURL)),
                MenuItem.TextMenuItem("terms", context.getString(R.string.terms_and_conditions), action = MenuItem.MenuAction.OpenUrlAction(termsURL)),
                MenuItem.TextMenuItem("about_us", context.getString(R.string.settings_about_us), action = MenuItem.MenuAction.OpenUrlAction(aboutUsUrl))
        )
    }
}
