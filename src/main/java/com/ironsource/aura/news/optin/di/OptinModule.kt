/*
 * Koin module that builds a new OptInHandler for every OptInAction request, with three injected
 * dependencies.
 */
package com.ironsource.aura.news.optin.di

import optin.OptInAction
import optin.OptInHandler

import org.koin.dsl.module

val optInModule = module {
    factory<OptInAction> {
        OptInHandler(get(), get(), get())
    }
}
