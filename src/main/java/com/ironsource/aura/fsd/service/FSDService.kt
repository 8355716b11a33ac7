/*
 * Runs the full-screen flow's background work as an Android service: each started intent names one
 * action, and onStartCommand runs it in a coroutine on the main thread. There are three actions:
 * check eligibility, resolve an experience, and preload that experience's data. Each outcome goes
 * back to FsdController.INSTANCE as an Event, not to the caller. Callers build intents with the
 * companion factories and start the service themselves. On API 26+ onCreate makes the service
 * foreground, and onDestroy cancels any running work and clears the shared opt-in web view.
 */
package com.ironsource.aura.fsd.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.friedpickle.newsroom.R
import com.ironsource.aura.fsd.data.FSDData
import com.ironsource.aura.fsd.data.experience.FSDExperience
import com.ironsource.aura.fsd.data.experience.Implementation
import com.ironsource.aura.fsd.state_machine.event.Event
import db.OptInWebViewHolder
import db.PreloadRunnable
import eligibility.EligibilityResult
import eligibility.EligibilityRules
import eligibility.FsdBinder
import fsd.FsdController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import resolver.FSDExperienceResolver
import web.WebLoader

internal class FSDService : Service() {

    /**
     * SupervisorJob keeps one failed command from cancelling the others, and Main.immediate runs
     * each launched body straight away, up to its first suspension, because onStartCommand is
     * already on the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    companion object {

        // Each action string picks one branch of the when in onStartCommand.
        private const val ACTION_CHECK_ELIGIBILITY = "CHECK_ELIGIBILITY"
        private const val ACTION_FETCH_EXPERIENCE = "FETCH_EXPERIENCE"
        private const val ACTION_FETCH_DATA       = "FETCH_DATA"

        private const val EXTRA_FLOW_TYPE = "FLOW_TYPE"
        // Despite the name, this extra carries the whole serializable FSDExperience, not a URL
        // string.
        private const val EXTRA_URL_KEY   = "EXTRA_URL_KEY"


        private const val NOTIFICATION_CHANNEL_ID = "FSD_SERVICE_CHANNEL"
        private const val NOTIFICATION_ID = 1241424


        @JvmStatic
        fun createCheckEligibilityIntent(context: Context, flowType: FlowType): Intent {
            Logger.debug("checkEligibility called for $flowType")
            val startIntent = Intent(context, FSDService::class.java)
            startIntent.action = ACTION_CHECK_ELIGIBILITY
            startIntent.putExtra(EXTRA_FLOW_TYPE, flowType)
            return startIntent
        }

        @JvmStatic
        fun createFetchExperienceIntent(context: Context, flowType: FlowType): Intent =
            Intent(context, FSDService::class.java).setAction(ACTION_FETCH_EXPERIENCE).putExtra(EXTRA_FLOW_TYPE, flowType)

        @JvmStatic
        fun createFetchDataIntent(context: Context, fsdExperience: FSDExperience): Intent =
            Intent(context, FSDService::class.java).setAction(ACTION_FETCH_DATA).putExtra(EXTRA_URL_KEY, fsdExperience)

        @JvmStatic
        fun stop(context: Context) {
            Logger.debug("stopService called")
            val intent = Intent(context, FSDService::class.java)
            context.stopService(intent)
        }

    }

    /**
     * The same binder instance is returned to every client from onBind.
     */
    private val binder: FsdBinder = FsdBinder(this)
    /**
     * The loader works on the singleton OptInWebViewHolder, so the loaded web view outlives this
     * service; onDestroy clears it for that reason.
     */
    private val webLoader = WebLoader(OptInWebViewHolder)

    override fun onBind(intent: Intent?): IBinder {
        Logger.debug("onBind")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Logger.debug("onCreate")

        // Notification channels and this Notification.Builder constructor need API 26+, so on
        // older devices the service runs without being made foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channelName = applicationContext.getString(R.string.channel_content_screen)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
                )
                manager.createNotificationChannel(channel)
            }

            val notificationBuilder = Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(applicationContext.getString(R.string.fsd_foreground_notification_text))
                .setSmallIcon(R.drawable.small_icon_notification)
            val notification = notificationBuilder.build()
            Logger.debug("startForeground")
            // NOTIFICATION_ID and the channel above must match the notification being shown; this
            // runs each time the service is created.
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    override fun onDestroy() {
        Logger.debug("onDestroy")
        // The callback is detached and the cache cleared on the shared web view, so a load that
        // finishes later does not call back into a destroyed service.
        OptInWebViewHolder.webView?.let { webView ->
            webView.callback = null
            webView.clearCache(true)
        }
        // Cancelling the scope stops any command coroutine that is still suspended, so no further
        // events are dispatched from this instance.
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The work is launched, and onStartCommand returns without waiting for it; the dispatched
        // events are the only way results come back.
        scope.launch {
            Logger.debug("onStartCommand, action = ${intent?.action}")
            if (intent == null) {
                Logger.tree.error("intent is null in FSDService")
                @Suppress("UNNECESSARY_RETURN")
                return@launch
            }
            when (intent.action) {
                ACTION_CHECK_ELIGIBILITY -> {
                    // The flow type is expected from createCheckEligibilityIntent or
                    // createFetchExperienceIntent, which always put it.
                    val flowType = intent.getSerializableExtra(EXTRA_FLOW_TYPE) as FlowType
                    // Koin resolves the EligibilityRules with the flow type as a parameter, so
                    // each flow gets its own set of rules.
                    val eligibilityChecker: EligibilityRules = this@FSDService.get { parametersOf(flowType) }

                    // The rules are wrapped in a closure and invoked with this coroutine's scope;
                    // the result is either Eligible or NotEligible, and both carry reasons.
                    val eligibilityResult = FSDEligibilityCheckerCheckEligibilityClosure2(eligibilityChecker).invoke(this)

                    // Only the Eligible event carries the flow type onward; NotEligible passes
                    // just the reasons.
                    when (eligibilityResult) {
                        is EligibilityResult.Eligible -> FsdController.INSTANCE.dispatchEvent(
                            Event.EligibleEvent(flowType, eligibilityResult.reasons)
                        )

                        is EligibilityResult.NotEligible -> FsdController.INSTANCE.dispatchEvent(
                            Event.NotEligibleEvent(eligibilityResult.reasons)
                        )
                    }
                }

                ACTION_FETCH_EXPERIENCE -> {
                    val flowType = intent.getSerializableExtra(EXTRA_FLOW_TYPE) as FlowType
                    val experienceResolver: FSDExperienceResolver = this@FSDService.get {
                        parametersOf(flowType)
                    }
                    // Any exception from resolve becomes a FailEvent carrying only its message.
                    try {
                        val fsdExperience = experienceResolver.resolve()
                        FsdController.INSTANCE.dispatchEvent(Event.FSDExperienceRetrievedEvent(fsdExperience))
                    } catch (e: Exception) {
                        FsdController.INSTANCE.dispatchEvent(Event.FailEvent(e.message))
                    }
                }

                ACTION_FETCH_DATA -> {
                    // The nullable cast means a missing extra gives null instead of throwing, and
                    // the branch below handles that case.
                    val fsdExperience = intent.getSerializableExtra(EXTRA_URL_KEY) as FSDExperience?
                    Logger.debug("fetching data, fsdExperience = $fsdExperience")
                    if (fsdExperience == null) {
                        Logger.error(Throwable("url is null"))
                        FsdController.INSTANCE.dispatchEvent(Event.FailEvent("url is null"))
                        // This error path stops the service; the other branches leave it running.
                        stopSelf()
                        @Suppress("UNNECESSARY_RETURN")
                        return@launch
                    }
                    when (fsdExperience) {
                        is FSDExperience.OptIn -> {
                            when (val optInImplementation = fsdExperience.implementation) {
                                is Implementation.Native ->
                                    FsdController.INSTANCE.dispatchEvent(Event.FSDDataFetchSuccessEvent(FSDData.OptInNative))
                                is Implementation.Web -> {
                                    // Loading is asynchronous: success is dispatched only from
                                    // onLoadFinished, with the OptIn web URL placed in the data,
                                    // and load errors pass their description and code through.
                                    webLoader.load(
                                        this@FSDService,
                                        optInImplementation.url,
                                        object : PreloadRunnable {
                                            override fun onLoadFinished() {
                                                Logger.debug("onFinishedLoading")
                                                FsdController.INSTANCE.dispatchEvent(
                                                    Event.FSDDataFetchSuccessEvent(FSDData.OptInWeb(optInImplementation.url))
                                                )
                                            }

                                            override fun onLoadError(description: String?, errorCode: Int?) {
                                                FsdController.INSTANCE.dispatchEvent(Event.FailEvent(description, errorCode))
                                            }
                                        })
                                }
                            }
                        }

                        is FSDExperience.Content -> {
                            // For Content, a finished web load reports ContentWeb, which carries
                            // no URL, unlike OptInWeb.
                            when (val contentImplementation = fsdExperience.implementation) {
                                is Implementation.Native -> Logger.tree.error("how did we get here?")
                                is Implementation.Web -> {
                                    webLoader.load(
                                        this@FSDService,
                                        contentImplementation.url,
                                        object : PreloadRunnable {
                                            override fun onLoadFinished() {
                                                Logger.debug("onFinishedLoading")
                                                FsdController.INSTANCE.dispatchEvent(
                                                    Event.FSDDataFetchSuccessEvent(FSDData.ContentWeb)
                                                )
                                            }

                                            override fun onLoadError(description: String?, errorCode: Int?) {
                                                FsdController.INSTANCE.dispatchEvent(Event.FailEvent(description, errorCode))
                                            }
                                        })
                                }
                            }
                        }
                    }
                }
            }
        }
        // START_NOT_STICKY asks the system not to recreate the service after it is killed unless
        // new start intents are pending.
        return START_NOT_STICKY
    }
}
