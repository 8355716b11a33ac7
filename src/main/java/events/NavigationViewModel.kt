/*
 * Exposes two LiveData streams: one carries loading, failure, refresh and idle states, and the
 * other carries navigation requests, each as a singleton object.
 */
package events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NavigationViewModel : ViewModel() {
    sealed class Event2 {
        object Loading : Event2()
        object Failed : Event2()
        object Refresh : Event2()
        object Idle : Event2()
    }

    sealed class Event {
        object Navigate : Event()
    }

    val events = MutableLiveData<Event2>()
    val navigationEvent = MutableLiveData<Event>()
}
