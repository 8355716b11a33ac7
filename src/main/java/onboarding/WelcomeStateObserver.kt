package onboarding

import androidx.lifecycle.Observer
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.main.MainActivity
import com.ironsource.aura.news.presentation.onboarding.welcome.BaseWelcomeFragment
import onboarding.welcome.WelcomeViewModel.WelcomeAction

/**
 * Takes the onboarding past the welcome screen to the step its view model chose: the tutorial, the
 * interests, the location permission, or straight to the feed.
 */
class WelcomeStateObserver(private val fragment: BaseWelcomeFragment) : Observer<WelcomeAction> {
    override fun onChanged(action: WelcomeAction) {
        when (action) {
            WelcomeAction.Dismiss -> fragment.navigateWithExperience(R.id.action_welcomeNavigationFragment_to_tutorialFragment)
            WelcomeAction.Accept -> fragment.navigateWithExperience(R.id.interestsFragment)
            WelcomeAction.Defer -> fragment.navigateWithExperience(R.id.locationPermissionFragment)
            WelcomeAction.Decline -> fragment.requireActivity().run {
                startActivity(MainActivity.createIntent(this, fragment.resolveSourceExperience()))
                finish()
            }
        }
    }
}
