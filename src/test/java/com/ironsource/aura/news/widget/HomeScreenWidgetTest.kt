package com.ironsource.aura.news.widget

import ads.startConfig
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.RemoteViews
import android.widget.TextView
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.splash_activity.SplashActivity
import com.ironsource.aura.news.widget.ui.HomeScreenWidgetClicksReceiver
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import com.ironsource.aura.news.workers.notification_worker.idleUntil
import com.ironsource.aura.news.workers.notification_worker.startNewsGraph
import com.ironsource.aura.news.workers.notification_worker.stopNewsGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import app.HostTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import prefs.AppState
import stubserver.StubServer

@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ProviderWidgetUpdates::class])
class HomeScreenWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer.startAll(0)
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun setUp() {
        startConfig()
        startNewsGraph(app, server)
        GlobalContext.get().get<AppState>().store.putBoolean("is_onboarding_finished_key", true)
    }

    @After
    fun tearDown() {
        stopNewsGraph()
        server.stop()
    }

    private fun title(id: Int) = widgets.getViewFor(id).findViewById<TextView>(R.id.articleTitleTextView).text.toString()

    @Test
    fun placedWidgetShowsAnArticleRefreshShowsTheNextAndAClickOpensIt() {
        // placing it schedules the refresh work; its own first update waits on the SDK's settings (behind the token)
        val id = widgets.createWidget(HomeScreenWidgetProvider::class.java, R.layout.home_screen_widget_small)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("HomeScreenWidgetWork").get().single().id
        WorkManagerImpl.getInstance(app).processor.startWork(work.toString())
        idleUntil { title(id).isNotEmpty() }
        val first = title(id)

        widgets.getViewFor(id).findViewById<android.view.View>(R.id.refreshButton).performClick()
        idleUntil { title(id) != first }
        assertNotEquals("", title(id))

        val shown = title(id)
        widgets.getViewFor(id).findViewById<android.view.View>(R.id.articleTitleTextView).performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val open = generateSequence { shadowOf(app).nextStartedActivity }.single { it.component!!.className == WebViewActivity::class.java.name }
        assertEquals(shown, open.getParcelableExtra<WebViewActivity.Data.ArticleData>("EXTRA_DATA")!!.article.title)
        // the click also moves the widget on to the next article (its image load must not outlive the graph)
        idleUntil { title(id) != shown }
    }

    @Test
    fun clicksBeforeOnboardingOpenTheSplash() {
        GlobalContext.get().get<AppState>().store.putBoolean("is_onboarding_finished_key", false)
        app.sendBroadcast(Intent(app, HomeScreenWidgetClicksReceiver::class.java).setAction("widget_app_clicked_action")
            .putExtra("extra_widget_size", WidgetSize.Small(0f, 0f)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}

/** Robolectric's widget manager updates widgets by id only; the renderer updates them by provider. */
@Implements(AppWidgetManager::class)
class ProviderWidgetUpdates : ShadowAppWidgetManager() {
    @Implementation
    protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
}
