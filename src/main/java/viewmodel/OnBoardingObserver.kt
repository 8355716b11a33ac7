package viewmodel

import androidx.lifecycle.Observer
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.main.MainActivity
import com.ironsource.aura.news.presentation.onboarding.OnBoardingActivity

/** Leaves the onboarding for the feed once its last step is done. */
class OnBoardingObserver(private val activity: OnBoardingActivity) : Observer<OnBoardingEvent> {
    override fun onChanged(event: OnBoardingEvent) {
        when (event) {
            OnBoardingEvent.Completed -> {
                activity.startActivity(MainActivity.createIntent(activity, if (activity.isOpenedAsFsd) SourceExperience.OPT_IN else SourceExperience.APP))
                activity.finish()
            }
        }
    }
}
