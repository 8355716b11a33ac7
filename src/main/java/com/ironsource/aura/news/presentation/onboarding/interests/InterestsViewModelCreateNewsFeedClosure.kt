/*
 * Picks where onboarding goes after the interests step. If the config's
 * showBoardingLocationPermission flag is set, it signals the location permission screen through
 * the view model's permissionState; otherwise it signals Finish.
 */
package com.ironsource.aura.news.presentation.onboarding.interests

import kotlinx.coroutines.CoroutineScope
import app.onboarding.InterestsNavigation

internal class InterestsViewModelCreateNewsFeedClosure(
    val viewModel: InterestsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.permissionState.value =
            if (viewModel.configProvider.config.showBoardingLocationPermission) InterestsNavigation.LocationPermission
            else InterestsNavigation.Finish
    }
}
