package com.ironsource.aura.news.fsd

import org.koin.core.scope.Scope
import sa.FsdTopicManager
import yj.a_2

internal object FsdModuleFsdModuleClosure1x6 : (Scope, a_2) -> FsdTopicManager {
    override fun invoke(scope: Scope, parameters: a_2): FsdTopicManager =
        FsdTopicManager(
            fsdTopicProvider = scope.get(),
            fsdTopicTracker = scope.get(),
            experienceTopicPrefixProvider = scope.get(a1.a_2.s("EXPERIENCE_TOPIC_PREFIX_PROVIDER")),
            optInTopicPrefixProvider = scope.get(a1.a_2.s("OPT_IN_TOPIC_PREFIX_PROVIDER")),
            fcmTopicSubscriber = scope.get(),
            experienceFcmTopicUpdater = scope.get(a1.a_2.s("EXPERIENCE_FCM_TOPIC_UPDATER")),
            optInFcmTopicUpdater = scope.get(a1.a_2.s("OPT_IN_FCM_TOPIC_UPDATER")),
            topicRegistry = scope.get()
        )
}
