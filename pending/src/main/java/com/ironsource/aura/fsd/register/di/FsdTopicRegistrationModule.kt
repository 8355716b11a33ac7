package com.ironsource.aura.fsd.register.di

import com.google.gson.internal.g_2
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import ua.FcmTopicUpdater
import ua.FcmTopicUpdaterImpl
import va.ConfigChangedListener
import va.ExperienceTopicsRegistrar
import va.OptInTopicsRegistrar
import va.TopicSubscriptions
import va.TopicSubscriptionsImpl
import x.Lists
import xa.ExperienceTopicUpdater
import xa.OptInTopicUpdater
import xa.TopicUpdater

internal val fsdTopicRegistrationModule = module {

    factory<ConfigChangedListener>(qualifier("EXPERIENCE_TOPICS_CONFIG_CHANGED_CONFIG_LISTENER")) {
        ExperienceTopicsRegistrar(get(), get(qualifier("EXPERIENCE_FCM_TOPIC_UPDATER")), get())
    }

    factory<ConfigChangedListener>(qualifier("OPT_IN_TOPICS_CONFIG_CHANGED_CONFIG_LISTENER")) {
        OptInTopicsRegistrar(get(), get(qualifier("OPT_IN_FCM_TOPIC_UPDATER")), get())
    }

    factory<FcmTopicUpdater> { FcmTopicUpdaterImpl() }

    factory<TopicUpdater>(qualifier("EXPERIENCE_FCM_TOPIC_UPDATER")) {
        ExperienceTopicUpdater(get(), get(), get()) }

    factory<TopicUpdater>(qualifier("OPT_IN_FCM_TOPIC_UPDATER")) {
        OptInTopicUpdater(get(), get(), get()) }

    factory<TopicSubscriptions> { TopicSubscriptionsImpl(get(), Lists.of(g_2.e)) }

}
