package com.ironsource.aura.news.workers.notification_worker

import ads.startConfig
import ads.zoneWhereItIsNow
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.image.ExceptionHandledContext
import app.startup.KoinModulesStartup
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.ironsource.aura.news.data.articles.entities.Article
import com.ironsource.aura.news.data.notifications.NotificationData
import com.ironsource.aura.news.initializables.KoinInitializer
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import app.HostTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import prefs.AppState
import schedule.NotificationSchedulerContract
import stubserver.StubServer
import validation.NotificationWorkerValidator
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.time.LocalTime
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Remote config with one notification at 12:00 on every day of the week. */
internal fun startConfigWithANotificationAtNoon() {
    val today = """[{"startTime":"12:00","template":"heads-up","notificationTimeout":30,"contentProviderList":null}]"""
    startConfig("notifications" to """{"notificationsDays":{${(1..7).joinToString(",") { "\"$it\":$today" }}},"restTime":60,"maxNotificationRetries":3}""")
}

/** Starts the program's Koin graph against the stub server, with a test image host (the CDN isn't reachable). */
internal fun startNewsGraph(app: Context, server: StubServer) {
    KoinInitializer(app, ExceptionHandledContext()).run()
    KoinModulesStartup().run()
    GlobalContext.get().setProperty("BASE_URL", server.baseUrl())
    val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    val images = OkHttpClient.Builder().addInterceptor { chain ->
        okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(png.toResponseBody("image/png".toMediaType())).build()
    }.build()
    Glide.get(app).registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(images))
}

internal fun stopNewsGraph() {
    // Glide's loads end first, and their answers run while the graph they report through is still up
    Glide.tearDown()
    shadowOf(Looper.getMainLooper()).idle()
    stopKoin()
}

/** Runs the main loop until [done] holds (Glide and WorkManager answer on it). */
internal fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotificationWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer.startAll(0)
    private val zone = TimeZone.getDefault()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        // a time zone where it is now 10:00, so that a notification at 12:00 lies ahead today
        TimeZone.setDefault(zoneWhereItIsNow(LocalTime.of(10, 0)))
        startConfigWithANotificationAtNoon()
        startNewsGraph(app, server)
    }

    @After
    fun tearDown() {
        stopNewsGraph()
        server.stop()
        TimeZone.setDefault(zone)
    }

    private fun appState() = GlobalContext.get().get<AppState>()

    private fun runScheduled(tag: String): WorkInfo {
        val manager = WorkManagerImpl.getInstance(app)
        val id = manager.getWorkInfosByTag(tag).get().single().id
        manager.processor.startWork(id.toString())
        var info: WorkInfo? = null
        idleUntil { info = manager.getWorkInfoById(id).get(); info!!.state.isFinished }
        return info!!
    }

    @Test
    fun scheduledNotificationShowsTheArticleOpensItAndIsDismissedAfterItsTimeout() {
        appState().store.putBoolean("user_opted_in", true)
        GlobalContext.get().get<NotificationSchedulerContract>().scheduleNotifications()

        assertEquals(WorkInfo.State.SUCCEEDED, runScheduled("NotificationWork").state)
        val shown = notifications.single()
        val open = shadowOf(shown.contentIntent).savedIntents.last()
        val article = open.getParcelableExtra<Article>("EXTRA_ARTICLE")!!
        assertEquals(article.title, shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(WebViewActivity::class.java.name, open.component!!.className)
        assertTrue(server.received().any { it.path.contains("getNotificationByTopics") })

        assertEquals(WorkInfo.State.SUCCEEDED, runScheduled("DismissNotificationWork").state)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun schedulingWaitsForOptInAndKeepsTheRestTime() {
        val scheduler = GlobalContext.get().get<NotificationSchedulerContract>()
        scheduler.scheduleNotifications()
        appState().store.putBoolean("user_opted_in", true)
        // a notification shown at 11:30 keeps the next one out of the 60 minutes after it
        appState().lastNotificationTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(90)
        scheduler.scheduleNotifications()
        assertEquals(emptyList<WorkInfo>(), WorkManager.getInstance(app).getWorkInfosByTag("NotificationWork").get())
    }

    @Test
    fun aNotificationWithAnUnknownTemplateIsReadWithTheDefaultOne() {
        val read = GlobalContext.get().get<Moshi>().adapter(NotificationData::class.java).fromJson("""{"startTime":"12:00","template":"pop-up"}""")
        assertEquals(NotificationData.Template.HEADS_UP, read!!.template)
    }

    @Test
    fun failedFetchRetriesUpToTheLimitThenGivesUpOnThatNotification() = runBlocking {
        val handler = GlobalContext.get().get<NotificationWorkerHandler>()
        val data = NotificationData(null, "12:00", NotificationData.Template.DEFAULT, null)
        server.stop()
        assertEquals(NotificationWorkerHandler.Result.RETRY, handler.handle(app, NotificationWorkerHandler.Data(2, 3, data)))
        assertTrue(GlobalContext.get().get<NotificationWorkerValidator>().shouldShow(data))
        assertEquals(NotificationWorkerHandler.Result.FAILED, handler.handle(app, NotificationWorkerHandler.Data(3, 3, data)))
        assertFalse(GlobalContext.get().get<NotificationWorkerValidator>().shouldShow(data))
        assertEquals(NotificationWorkerHandler.Result.SUCCESS, handler.handle(app, NotificationWorkerHandler.Data(0, 3, data)))
    }
}
