/*
 * Registers a Koin module whose viewModel factory builds LocationPermissionViewModel with no
 * constructor arguments.
 */
package com.ironsource.aura.news.presentation.onboarding.location.di

import locationpermission.LocationPermissionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val locationPermissionScreenModule = module {
    viewModel { LocationPermissionViewModel() }
}
