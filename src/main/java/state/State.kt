/*
 * Named states in a sealed hierarchy, compared by runtime class and name rather than by identity,
 * so separate instances of the same state are equal.
 */
package state

sealed class State(val name: String) {
    class Disabled : State("Disabled")
    class Scheduling : State("Scheduling")
    class CheckingEligibility : State("CheckingEligibility")
    class WaitingForScreenOff : State("WaitingForScreenOff")
    class FetchingExperience : State("FetchingExperience")
    class FetchingData : State("FetchingData")
    class Ready : State("Ready")
    /**
     * Only StartingExperience is a singleton; the other states are classes whose instances rely on
     * the equals below.
     */
    object StartingExperience : State("StartingExperience")
    class StartedExperience : State("StartedExperience")
    class ShownExperience : State("ShownExperience")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as State

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }


}
