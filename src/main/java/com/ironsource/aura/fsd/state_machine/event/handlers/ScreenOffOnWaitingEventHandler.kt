package com.ironsource.aura.fsd.state_machine.event.handlers

import android.content.Context
import com.ironsource.aura.fsd.service.FlowType
import com.ironsource.aura.fsd.state_machine.event.Event
import fsd.routing.FsdRouter
import handlers.EventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The screen went off while a poll waits: closes an open FSD task and starts the eligibility check for the
 * [flowType] the poll left here.
 */
class ScreenOffOnWaitingEventHandler(
    val context: Context,
    private val scope: CoroutineScope,
    val screens: FsdRouter
) : EventHandler<Event.ScreenOffEvent> {

    @JvmField
    var flowType: FlowType? = null

    override fun handleAfterStateChanged(event: Event.ScreenOffEvent) {
        scope.launch(block = ScreenOffOnWaitingEventHandlerHandleAfterStateChangedEventClosure(this))
    }
}

/**
 * A poll came while an experience is started: closes it and checks eligibility for the new poll.
 */
class PollEventOnStartedExperienceEventHandler(
    val context: Context,
    private val scope: CoroutineScope,
    val screens: FsdRouter
) : EventHandler<Event.FcmPollEvent> {

    override fun handleAfterStateChanged(event: Event.FcmPollEvent) {
        scope.launch(block = PollEventOnStartedExperienceEventHandlerHandleAfterStateChangedEventClosure(this, event))
    }
}
