package manipulation

import com.ironsource.aura.analytics.Dimension

/** Turns a session id dimension into the form that is handed to the web pages (updateRP). */
interface SessionIdManipulator {
    fun manipulate(dimension: Dimension<*>): Dimension<*>
}

/** One step of a [SessionIdManipulatorChain]. */
interface SessionIdManipulatorSource : SessionIdManipulator

/** Applies its sources in turn, each to the result of the one before. */
class SessionIdManipulatorChain(private val sources: List<SessionIdManipulatorSource>) : SessionIdManipulator {
    override fun manipulate(dimension: Dimension<*>): Dimension<*> =
            sources.fold(dimension) { manipulated, source -> source.manipulate(manipulated) }
}
