/*
 * Runs after a poll event moves the handler into the started-experience state. It picks the
 * activity class for the event's flow type and closes that activity's task if one is found. It
 * then asks FSDService, started as a foreground service, to check eligibility for the same flow
 * type.
 */
package com.ironsource.aura.fsd.state_machine.event.handlers

import com.ironsource.aura.fsd.service.FSDService
import com.ironsource.aura.fsd.service.FlowType
import com.ironsource.aura.fsd.state_machine.event.Event
import fsd.FsdController
import app.util.helpers.findAppTask
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import androidx.core.content.ContextCompat

internal class PollEventOnStartedExperienceEventHandlerHandleAfterStateChangedEventClosure(
    private val handlerContext: PollEventOnStartedExperienceEventHandler,
    private val event: Event.FcmPollEvent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flowType: FlowType = event.flowType
        // The when has no else branch, so every FlowType value must map to a screen here.
        val cls = when (flowType) {
            FlowType.Content -> handlerContext.screens.contentWebActivity
            FlowType.OptIn -> handlerContext.screens.optInNativeActivity
        }
        val task = findAppTask(handlerContext.context, cls)
        if (task != null) {
            Logger.log("removing fsd task")
            task.finishAndRemoveTask()
        } else {
            Logger.log("no fsd task on screen off event handler")
        }
        Logger.log("startForegroundService")
        // An exception from starting the service does not propagate. Instead FsdController
        // receives a NotEligibleEvent with one reason string.
        try {
            ContextCompat.startForegroundService(handlerContext.context, FSDService.createCheckEligibilityIntent(handlerContext.context, flowType))
        } catch (e: Exception) {
            FsdController.INSTANCE.dispatchEvent(Event.NotEligibleEvent(listOf("can't start foreground service")))
        }
    }
}
