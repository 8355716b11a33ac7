/*
 * Koin module wiring FCM topic registration: experience and opt-in ConfigChangedListener
 * definitions, each given its own qualified TopicUpdater, plus shared name-generator and
 * subscription factories. All are factories, so every lookup builds fresh objects. Import aliases
 * rename the types, so the names used here differ from the classes actually built.
 */
package com.ironsource.aura.fsd.register.di

import com.google.firebase.messaging.FirebaseMessaging
import fcm.topics.ExperienceTopicUpdater
import fcm.topics.FcmTopicSubscriber as TopicSubscriptionsImpl
import fcm.topics.FsdExperienceTopicRefresher as ExperienceTopicsRegistrar
import fcm.topics.FsdOptInTopicRefresher as OptInTopicsRegistrar
import fcm.topics.OptInTopicUpdater
import fcm.topics.TopicRefresher as ConfigChangedListener
import fcm.topics.TopicUpdater as TopicSubscriptions
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import topicupdater.FcmTopicUpdater as TopicUpdater
import topics2.RandomTopicNameGenerator as FcmTopicUpdaterImpl
import topics2.TopicNameGenerator as FcmTopicUpdater

internal val fsdTopicRegistrationModule = module {

    // ConfigModule requests this qualifier string, so renaming it breaks that lookup.
    factory<ConfigChangedListener>(qualifier("EXPERIENCE_TOPICS_CONFIG_CHANGED_CONFIG_LISTENER")) {
        ExperienceTopicsRegistrar(get(), get(qualifier("EXPERIENCE_FCM_TOPIC_UPDATER")), get())
    }

    factory<ConfigChangedListener>(qualifier("OPT_IN_TOPICS_CONFIG_CHANGED_CONFIG_LISTENER")) {
        OptInTopicsRegistrar(get(), get(qualifier("OPT_IN_FCM_TOPIC_UPDATER")), get())
    }

    // FcmTopicUpdater aliases topics2.TopicNameGenerator here, implemented by
    // RandomTopicNameGenerator.
    factory<FcmTopicUpdater> { FcmTopicUpdaterImpl() }

    factory<TopicUpdater>(qualifier("EXPERIENCE_FCM_TOPIC_UPDATER")) {
        ExperienceTopicUpdater(get(), get()) }

    factory<TopicUpdater>(qualifier("OPT_IN_FCM_TOPIC_UPDATER")) {
        OptInTopicUpdater(get(), get()) }

    // FirebaseMessaging.getInstance() runs on each resolution, so Firebase must be initialized
    // first.
    factory<TopicSubscriptions> { TopicSubscriptionsImpl(get(), FirebaseMessaging.getInstance()) }

}
