/*
 * Registers a Koin factory that builds a new InstallDateProvider from the injected FsdPreferences
 * and AppState whenever DeviceActivationTimeProvider is requested.
 */
package com.ironsource.aura.news.device_activation_time.di

import fsd.deviceage.InstallDateProvider
import app.optin.FsdPreferences
import org.koin.dsl.module
import eligibility.DeviceActivationTimeProvider as EligibilityChecker
import prefs.AppState

val deviceActivationTimeModule =
    module {
        factory<EligibilityChecker> {
            InstallDateProvider(get<FsdPreferences>(), get<AppState>())
        }
    }
