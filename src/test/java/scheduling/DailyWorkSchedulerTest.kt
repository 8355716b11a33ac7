package scheduling

import ads.atLocalTime
import android.content.Intent
import android.os.Looper
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import app.HostTestRunner
import app.image.ExceptionHandledContext
import app.startup.FirstRunStartup
import app.startup.KoinModulesStartup
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.news.initializables.KoinInitializer
import com.ironsource.aura.analytics.Event
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.EventRecorder
import com.ironsource.aura.news.presentation.splash_activity.auraWhoseSettingsLoad
import com.ironsource.aura.news.workers.notification_worker.idleUntil
import com.ironsource.aura.news.workers.notification_worker.startConfigWithANotificationAtNoon
import fsd.FsdController
import fsd.init.FsdInitializer
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.AppState
import java.time.LocalTime
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

// The daily work: unique "DailyWork", network required, at the next midnight plus a random delay, or now when forced
@RunWith(HostTestRunner::class)
class DailyWorkSchedulerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val background = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        KoinInitializer(app, ExceptionHandledContext()).run()
        KoinModulesStartup().run()
        Kronos.init { context = app }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    // The work database's specs, read on WorkManager's own thread once what was enqueued is stored
    private fun dailyWork(): List<WorkSpec> = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyWork").get().let { background.submit<List<WorkSpec>> {
        val specs = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        specs.getWorkSpecIdAndStatesForName("DailyWork").mapNotNull { specs.getWorkSpec(it.id) }
    }.get() }

    @Test
    fun packageReplacedBroadcastSchedulesForcedDailyWork() {
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()

        val work = dailyWork().single()
        assertEquals(0L, work.initialDelay)
        assertEquals(true, work.input.getBoolean("IS_DAILY_WORKER_FORCED", false))
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)
    }

    @Test
    fun theFirstRunSchedulesForcedDailyWork() {
        // the device's install record of the app (Robolectric keeps none)
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, null, "com.android.vending")
        GlobalContext.get().get<FirstRunStartup>().run()

        assertEquals(true, dailyWork().single().input.getBoolean("IS_DAILY_WORKER_FORCED", false))
    }

    @Test
    fun dailyWorkStartsAfterNextMidnightWithinTheConfiguredDelay() {
        val scheduler = GlobalContext.get().get<DailyWorkScheduler>()
        scheduler.scheduleDailyWork(false)

        val work = dailyWork().single()
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); add(Calendar.DAY_OF_MONTH, 1) }
        val untilMidnight = midnight.timeInMillis - System.currentTimeMillis()
        val maxExtra = scheduler.configProvider.config.maxTimeToStartDailyMillis
        assertTrue("${work.initialDelay}", work.initialDelay in (untilMidnight - 60_000)..(untilMidnight + maxExtra + 60_000))
        assertEquals(false, work.input.getBoolean("IS_DAILY_WORKER_FORCED", true))
    }

    // runs the scheduled daily work as WorkManager would and returns the config events it reported (not the starts)
    private fun runDailyWork(forced: Boolean): List<String> {
        val reported = LinkedBlockingQueue<Event>()
        val recorder = EventRecorder(reported)
        Analytics.analyticsManager.addReporter(recorder)
        try {
            GlobalContext.get().get<DailyWorkScheduler>().scheduleDailyWork(forced)
            val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyWork").get().single().id
            WorkManagerImpl.getInstance(app).processor.startWork(work.toString())
            // its run ends by scheduling the next day's work in its place
            idleUntil { WorkManager.getInstance(app).getWorkInfosForUniqueWork("DailyWork").get().none { it.id == work } }
            idleUntil { reported.any { it.name.endsWith("download success") || it.name.endsWith("download fail") } } // the events go out on the app's IO scope
            Thread.sleep(200)
            return reported.map { it.name }.filter { it.startsWith("daily worker - config") && !it.endsWith("start") }
        } finally {
            Analytics.analyticsManager.removeReporter(recorder)
        }
    }

    @Test
    fun aLaterDailyRunUpdatesTheConfigAndSchedulesTheDaysNotifications() = atLocalTime(LocalTime.of(10, 0)) {
        startConfigWithANotificationAtNoon()
        loadKoinModules(module(override = true) { single { auraWhoseSettingsLoad(succeeds = true) } })
        // the app's start runs the FSD initializer; the loaded settings' handlers read its state
        FsdController.stateMachine = null
        GlobalContext.get().get<FsdInitializer>().run()
        GlobalContext.get().get<AppState>().store.putBoolean("user_opted_in", true)
        GlobalContext.get().get<DailyWorkScheduler>().apply { isFirstTimeWithDailyWorker = false; isFirstTimeWithDailyWorkerConfigDownload = false }

        assertEquals(listOf("daily worker - config - download success"), runDailyWork(forced = false))
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("NotificationWork").get().size)
    }

    @Test
    fun aDailyRunWhoseSettingsLoadFailsReportsOnlyTheFailure() {
        loadKoinModules(module(override = true) { single { auraWhoseSettingsLoad(succeeds = false) } })
        assertEquals(listOf("daily worker - config - first config - download fail"), runDailyWork(forced = true))
    }
}
