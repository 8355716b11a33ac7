/*
 * Builds TopicControllerImpl, imported as FsdTopicManager, which fsdModule binds to
 * TopicController as a factory. It takes eight scope dependencies passed by position, so their
 * order must follow the constructor's. The channel types are named explicitly, and the two FCM
 * topic updaters come from the EXPERIENCE_FCM_TOPIC_UPDATER and OPT_IN_FCM_TOPIC_UPDATER
 * qualifiers.
 */
package com.ironsource.aura.news.fsd

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.fsd.FsdExperienceChannels
import app.fsd.FsdOptInChannels
import topics.TopicControllerImpl as FsdTopicManager
import org.koin.core.parameter.ParametersHolder

internal object FsdModuleFsdModuleClosure1x6 : (Scope, ParametersHolder) -> FsdTopicManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FsdTopicManager =
        FsdTopicManager(
            scope.get(),
            scope.get(),
            scope.get<FsdExperienceChannels>(),
            scope.get<FsdOptInChannels>(),
            scope.get(),
            scope.get(named("EXPERIENCE_FCM_TOPIC_UPDATER")),
            scope.get(named("OPT_IN_FCM_TOPIC_UPDATER")),
            scope.get()
        )
}
