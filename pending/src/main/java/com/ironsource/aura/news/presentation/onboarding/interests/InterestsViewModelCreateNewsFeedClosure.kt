package com.ironsource.aura.news.presentation.onboarding.interests

import kotlinx.coroutines.CoroutineScope
import onboarding.PermissionState

internal class InterestsViewModelCreateNewsFeedClosure(
    val viewModel: InterestsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.permissionState.value =
            if (viewModel.configProvider.config.showBoardingLocationPermission) PermissionState.Visible
            else PermissionState.Hidden
    }
}
