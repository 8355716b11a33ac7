/*
 * Describes one state-machine transition: a source and target state, the event class that triggers
 * it, and the handler to run.
 */
package transitions

import handlers.EventHandler
import state.State
import com.ironsource.aura.fsd.state_machine.event.Event

class Transition<T : Event>(
    val name: String,
    val from: State?,
    val to: State?,
    val eventType: Class<T>,
    val handler: EventHandler<T>) {

    /**
     * Equality uses only from and eventType, so two transitions leaving the same state on the same
     * event class are equal even with different targets, names or handlers.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Transition<*>

        if (from != other.from) return false
        if (eventType != other.eventType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = from?.hashCode() ?: 0
        result = 31 * result + eventType.hashCode()
        return result
    }

    override fun toString(): String {
        return "name = $name"
    }

    companion object {
        @JvmStatic
        fun <T : Event> of(from: State, to: State, eventType: Class<T>, handler: EventHandler<T>) =
            Transition("${from.name} -> ${to.name}", from, to, eventType, handler)
    }
}
