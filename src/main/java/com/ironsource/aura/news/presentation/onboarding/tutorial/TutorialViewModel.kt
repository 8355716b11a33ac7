/*
 * Loads the tutorial pages once when created and publishes them on tutorialItems. It then picks
 * the next onboarding step from configProvider's config each time navigateNext runs. Both results
 * reach the screen only through the two LiveData fields.
 */
package com.ironsource.aura.news.presentation.onboarding.tutorial

import tutorialui.TutorialItemsState
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import aura.config.ConfigProvider

class TutorialViewModel(
    private val tutorialRepository: TutorialRepository,
    resources: Resources,
    private val configProvider: ConfigProvider
) : ViewModel() {

    val tutorialItems = MutableLiveData<TutorialItemsState>()
    val nextStep = MutableLiveData<NextStep>()

    init {
        viewModelScope.launch {
            val tutorialItemsData = tutorialRepository.getTutorialItems(resources)
            // viewModelScope resumes on the main thread, which setting LiveData.value requires.
            // Clearing the ViewModel cancels a load that is still running.
            tutorialItems.value = TutorialItemsState(tutorialItemsData)
        }
    }

    fun navigateNext() {
        // The checks run in order, so user interests win when both flags are on. With both flags
        // off, the step is Finished.
        nextStep.value = when {
            configProvider.config.onboardingUserInterestsEnabled -> NextStep.UserInterests
            configProvider.config.showBoardingLocationPermission -> NextStep.LocationPermission
            else -> NextStep.Finished
        }
    }

    sealed class NextStep {
        object UserInterests : NextStep()
        object LocationPermission : NextStep()
        object Finished : NextStep()
    }
}
