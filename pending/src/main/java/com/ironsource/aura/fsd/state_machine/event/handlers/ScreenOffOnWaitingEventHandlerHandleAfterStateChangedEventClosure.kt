package com.ironsource.aura.fsd.state_machine.event.handlers

import com.ironsource.aura.fsd.service.FSDService
import com.ironsource.aura.fsd.service.FlowType
import com.ironsource.aura.fsd.state_machine.event.Event
import fsd.FsdController
import app.util.helpers.AppUtils
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import resources.ColorResources
import text.Strings

internal class ScreenOffOnWaitingEventHandlerHandleAfterStateChangedEventClosure(
    private val handlerContext: ScreenOffHandlerContext
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flowType = handlerContext.flowType
        handlerContext.flowType = null
        if (flowType == null) {
            Logger.logException(Throwable("why current flow type is null?"))
            return
        }
        val cls = when (flowType) {
            FlowType.Content -> handlerContext.screens.contentClass()
            FlowType.OptIn -> handlerContext.screens.optInClass()
        }
        val task = AppUtils.findAppTask(handlerContext.context, cls)
        if (task != null) {
            Logger.log("removing fsd task")
            task.finishAndRemoveTask()
        } else {
            Logger.log("no fsd task on screen off event handler")
        }
        Logger.log("startForegroundService")
        try {
            ColorResources.startForegroundService(handlerContext.context, FSDService.createCheckEligibilityIntent(handlerContext.context, flowType))
        } catch (e: Exception) {
            FsdController.dispatchEvent(Event.NotEligibleEvent(Strings.singleReason("can't start foreground service")))
        }
    }
}
