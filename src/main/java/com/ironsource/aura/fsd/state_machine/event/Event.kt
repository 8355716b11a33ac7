package com.ironsource.aura.fsd.state_machine.event

import com.ironsource.aura.fsd.data.FSDData
import com.ironsource.aura.fsd.data.experience.FSDExperience
import com.ironsource.aura.fsd.service.FlowType

/**
 * The events that move the FSD state machine.
 */
sealed class Event {
    data class EligibleEvent(val flowType: FlowType, val reasons: List<String>) : Event()
    data class FSDDataFetchSuccessEvent(val fsdData: FSDData) : Event()
    data class FSDExperienceRetrievedEvent(val fsdExperience: FSDExperience) : Event()
    class FSDScreenLeaveEvent : Event()
    data class FailEvent(val description: String?, val errorCode: Int? = null) : Event()
    data class FcmPollEvent(val source: Source, val flowType: FlowType, val sentTime: Long, val ttl: Int) : Event() {
        enum class Source { FCM }
    }
    class FsdDisabledEvent : Event()
    class FsdEnabledEvent : Event()
    class FsdOptInConfirmedEvent : Event()
    data class NotEligibleEvent(val reasons: List<String>) : Event()
    object ScreenOffEvent : Event()
    object ScreenOnEvent : Event()
    data class ScreenStartedEvent(val fsdData: FSDData, val strategy: String) : Event()
    data class ShowExperienceEvent(val fsdData: FSDData) : Event()
    data class StartExperienceFailEvent(val reason: String) : Event()

    override fun toString(): String = javaClass.simpleName
}
