package observers

import android.content.Intent
import androidx.lifecycle.Observer
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.main.MainActivity
import com.ironsource.aura.news.presentation.onboarding.OnBoardingActivity
import com.ironsource.aura.news.presentation.splash_activity.SplashActivity
import com.ironsource.aura.news.presentation.splash_activity.SplashViewModel.ViewState

/**
 * Leaves the splash for the screen its view model chose: the onboarding, or the home feed (also
 * when the config could not be loaded, as the app runs on its defaults then).
 */
class ViewStateObserver(private val activity: SplashActivity) : Observer<ViewState> {
    override fun onChanged(state: ViewState) {
        val intent = when (state) {
            ViewState.OnboardingState -> Intent(activity, OnBoardingActivity::class.java)
            ViewState.HomeState, ViewState.ErrorState -> MainActivity.createIntent(activity, SourceExperience.APP)
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
