package eventhandlers

import android.content.Context
import androidx.core.content.ContextCompat
import app.optin.FsdPreferences
import app.util.helpers.isScreenInteractive
import com.ironsource.aura.fsd.data.FSDData
import com.ironsource.aura.fsd.service.FSDService
import com.ironsource.aura.fsd.state_machine.event.Event
import com.ironsource.aura.fsd.state_machine.event.handlers.ScreenOffOnWaitingEventHandler
import experience.ExperienceConfig
import fsd.FsdController
import fsd.routing.FsdRouter
import handlers.EventHandler
import java.time.LocalDate
import java.time.LocalDateTime
import logging.Logger

/** A transition with no work of its own. */
class PassThroughHandler<T : Event> : EventHandler<T> {
    override fun handleAfterStateChanged(event: T) {}
}

/** Keeps the polled flow for the screen-off handler; with the screen already off the check starts now. */
class FcmPollHandler(private val context: Context, private val screenOffHandler: ScreenOffOnWaitingEventHandler) :
    EventHandler<Event.FcmPollEvent> {
    override fun handleAfterStateChanged(event: Event.FcmPollEvent) {
        screenOffHandler.flowType = event.flowType
        if (!isScreenInteractive(context)) FsdController.INSTANCE.dispatchEvent(Event.ScreenOffEvent)
    }
}

class EligibleHandler(private val context: Context) : EventHandler<Event.EligibleEvent> {
    override fun handleAfterStateChanged(event: Event.EligibleEvent) {
        ContextCompat.startForegroundService(context, FSDService.createFetchExperienceIntent(context, event.flowType))
    }
}

class NotEligibleHandler(private val context: Context) : EventHandler<Event.NotEligibleEvent> {
    override fun handleAfterStateChanged(event: Event.NotEligibleEvent) {
        Logger.log("not eligible: ${event.reasons}")
        FSDService.stop(context)
    }
}

class ExperienceRetrievedHandler(private val context: Context) : EventHandler<Event.FSDExperienceRetrievedEvent> {
    override fun handleAfterStateChanged(event: Event.FSDExperienceRetrievedEvent) {
        ContextCompat.startForegroundService(context, FSDService.createFetchDataIntent(context, event.fsdExperience))
    }
}

class ExperienceFetchFailHandler : EventHandler<Event.FailEvent> {
    override fun handleAfterStateChanged(event: Event.FailEvent) {
        Logger.log("experience fetch failed: ${event.description}")
    }
}

class DataFetchFailHandler(private val context: Context) : EventHandler<Event.FailEvent> {
    override fun handleAfterStateChanged(event: Event.FailEvent) {
        Logger.log("data fetch failed: ${event.description}, ${event.errorCode}")
        FSDService.stop(context)
    }
}

/** Opens the experience whose data was fetched last, when the screen goes off while it is ready. */
class OpenExperienceHandler(private val context: Context, private val router: FsdRouter) : EventHandler<Event.ScreenOffEvent> {
    @JvmField
    var fsdData: FSDData? = null

    override fun handleAfterStateChanged(event: Event.ScreenOffEvent) {
        fsdData?.let { router.openActivity(it) }
    }
}

/** The data is ready: kept for a later screen off, and shown now when the screen is off already. */
class DataFetchedHandler(private val context: Context, private val openExperienceHandler: OpenExperienceHandler) :
    EventHandler<Event.FSDDataFetchSuccessEvent> {
    override fun handleAfterStateChanged(event: Event.FSDDataFetchSuccessEvent) {
        openExperienceHandler.fsdData = event.fsdData
        if (!isScreenInteractive(context)) FsdController.INSTANCE.dispatchEvent(Event.ShowExperienceEvent(event.fsdData))
    }
}

class ShowExperienceHandler(private val context: Context, private val router: FsdRouter) : EventHandler<Event.ShowExperienceEvent> {
    override fun handleAfterStateChanged(event: Event.ShowExperienceEvent) {
        router.openActivity(event.fsdData)
    }
}

/** The screen came on over a started experience: counts it as shown for its flow. */
class ExperienceShownHandler(private val preferences: FsdPreferences, val experienceConfig: ExperienceConfig) :
    EventHandler<Event.ScreenOnEvent> {
    @JvmField
    var fsdData: FSDData? = null

    override fun handleAfterStateChanged(event: Event.ScreenOnEvent) {
        val now = LocalDateTime.now()
        when (fsdData) {
            null -> Logger.log("shown experience without data")
            FSDData.ContentWeb -> {
                if (!preferences.getFsdShownCountDate().isEqual(LocalDate.now())) {
                    preferences.setFsdShownCount(0)
                    preferences.setFsdShownCountDate(LocalDate.now())
                }
                preferences.setFsdShownCount(preferences.getFsdShownCount() + 1)
                preferences.setFsdLastShownCountTime(now)
            }
            else -> {
                preferences.setFsdOptInShownTimes(preferences.getFsdOptInShownTimes() + now)
                preferences.setFsdLastShownOptInTime(now)
            }
        }
    }
}

class ScreenStartedHandler(private val experienceShownHandler: ExperienceShownHandler) : EventHandler<Event.ScreenStartedEvent> {
    override fun handleAfterStateChanged(event: Event.ScreenStartedEvent) {
        Logger.log("fsd screen started by ${event.strategy}")
        experienceShownHandler.fsdData = event.fsdData
        FsdController.fsdListener?.onFsdStarted()
    }
}

class StartExperienceFailHandler(private val context: Context) : EventHandler<Event.StartExperienceFailEvent> {
    override fun handleAfterStateChanged(event: Event.StartExperienceFailEvent) {
        Logger.log(event.reason)
        FSDService.stop(context)
    }
}
