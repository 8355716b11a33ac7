/*
 * Koin module that builds a new FsdConfigChangeHandler as the FsdConfigChangeListener on every
 * request.
 */
package com.ironsource.aura.fsd.data.config.di

import fsd.config.FsdConfigChangeHandler
import fsd.config.FsdConfigChangeListener
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

internal val fsdConfigModule = module {

    factory<FsdConfigChangeListener> { FsdConfigChangeHandler(
        get(),
        get(),
        get(qualifier("EXPERIENCE_TOPICS_CONFIG_CHANGED_CONFIG_LISTENER")),
        get(qualifier("OPT_IN_TOPICS_CONFIG_CHANGED_CONFIG_LISTENER"))
    ) }

}
