package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.interests.InterestTopicsRepository

/** Shared by the onboarding screens: where the onboarding goes next, and what skipping the interests does. */
class OnBoardingViewModel(
    val interestsTopicsRepository: InterestTopicsRepository,
    val skipHandler: InterestsSkipHandler
) : ViewModel() {
    val navigationEvents = MutableLiveData<OnBoardingEvent>()
}

sealed class OnBoardingEvent {
    /** The last step is done: the feed opens. */
    object Completed : OnBoardingEvent()
}

/** Skipping the interests leaves no topic followed. */
class InterestsSkipHandler(private val interestsTopicsRepository: InterestTopicsRepository) {
    fun handle() = interestsTopicsRepository.refresh()
}
