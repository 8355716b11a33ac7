package com.ironsource.aura.fsd.state_machine

import analytics2.Analytics2
import app.optin.FsdPreferences
import app.pairs.PairMerger
import com.ironsource.aura.fsd.state_machine.event.Event
import handlers.EventHandler
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import state.State
import transitions.Transition

/**
 * Moves between the FSD [states] along the [transitions] whose source is the current state and whose type is the
 * fired event's; each move is stored, reported and handed to its handler. Events with no transition are reported and dropped.
 */
class FSDStateMachine(
    @JvmField var currentState: State,
    private val listeners: Set<PairMerger>,
    val states: Set<State>,
    val transitions: Set<Transition<*>>,
    val scope: CoroutineScope,
    private val reporter: Analytics2,
    private val preferences: FsdPreferences,
    private val onStateChangeListener: PairMerger,
) {

    @Synchronized
    fun fire(event: Event) {
        val from = currentState
        val transition = transitions.firstOrNull { it.from == from && it.eventType == event.javaClass }
        if (transition == null || transition.to !in states) {
            Logger.log("no transition from ${from.name} on $event")
            reporter.sendEvent("fsd event ignored", from.name, event.toString(), null, null)
            return
        }
        val to = transition.to!!
        Logger.log("${from.name} -> ${to.name} on $event")
        currentState = to
        preferences.setLastState(to.name)
        reporter.sendEvent("fsd state changed", "${from.name} -> ${to.name}", event.toString(), null, null)
        onStateChangeListener.merge(from, to)
        listeners.forEach { it.merge(from, to) }
        @Suppress("UNCHECKED_CAST")
        (transition.handler as EventHandler<Event>).handleAfterStateChanged(event)
    }
}
