package locationpermission

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the location permission screen does next. */
sealed class LocationPermissionAction {
    object NavigateHome : LocationPermissionAction()
    object RequestPermission : LocationPermissionAction()
    class Finish(val success: Boolean) : LocationPermissionAction()
    object Continue : LocationPermissionAction()
}

/** Turns the location permission screen's taps into its next action. */
class LocationPermissionViewModel : ViewModel() {
    val events = MutableLiveData<LocationPermissionAction>()

    fun skipPressed() {
        events.value = LocationPermissionAction.Continue
    }

    fun detectMyLocationClicked() {
        events.value = LocationPermissionAction.RequestPermission
    }

    fun backPressed() {
        events.value = LocationPermissionAction.Finish(false)
    }
}
