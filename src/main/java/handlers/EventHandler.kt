package handlers

import com.ironsource.aura.fsd.state_machine.event.Event

/**
 * Runs the work of a transition once the state machine has moved to its target state.
 */
interface EventHandler<T : Event> {
    fun handleAfterStateChanged(event: T)
}
