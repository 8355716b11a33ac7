/*
 * Holds the welcome screen's dependencies and exposes a LiveData carrying a WelcomeAction, a
 * closed set of four singleton outcomes.
 */
package onboarding.welcome

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import prefs.AppState as AppStateImpl
import aura.config.ConfigProvider
import notifications.NotificationsFirstTimeHandler
import optin.OptInAction

class WelcomeViewModel(
        val prefCache: AppStateImpl,
        val configProvider: ConfigProvider,
        val notificationsFirstTimeHandler: NotificationsFirstTimeHandler,
        val optInHandler: OptInAction
) : ViewModel() {

    /**
     * Mutable and public, so any holder can post a WelcomeAction for observers.
     */
    val state = MutableLiveData<WelcomeAction>()

    sealed class WelcomeAction {
        object Dismiss : WelcomeAction()
        object Accept : WelcomeAction()
        object Defer : WelcomeAction()
        object Decline : WelcomeAction()
    }

}
