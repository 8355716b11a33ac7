package app.menu

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import aura.config.ConfigProvider
import com.friedpickle.newsroom.R
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.news.presentation.menu.di.MenuType
import com.ironsource.aura.news.presentation.menu.di.menuViewModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuRowsTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun contentScreenMenuListsMyTopicsThenTheConfiguredPages() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Kronos.init { context = activity.application }
        startKoin {
            androidContext(activity.application)
            modules(menuViewModule, module { single { ConfigProvider(get()) } })
        }
        val items = GlobalContext.get().get<BottomMenuViewModel> { parametersOf(MenuType.FSD) }.menuItems.value!!
        val clicked = mutableListOf<MenuItem>()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = MenuAdapter(items).apply { listener = MenuItemClickListener { clicked += it } }
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list, 600, 1200) })
        list.measure(600, 1200); list.layout(0, 0, 600, 1200)

        assertEquals(4, list.childCount)
        assertEquals(activity.getString(R.string.settings_my_topics), list.getChildAt(0).findViewById<TextView>(R.id.menuItemTextView).text)
        list.getChildAt(1).performClick()
        val privacy = clicked.single().action as MenuItem.MenuAction.OpenUrlAction
        assertTrue(privacy.url.startsWith("http"))
        assertEquals(GlobalContext.get().get<ConfigProvider>().config.privacyPolicyURL, privacy.url)
    }
}
