package mainscreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Carries the main screen's one-off events. */
class MainViewModel : ViewModel() {

    val events = MutableLiveData<Event>()

    sealed class Event {
        /** The user came back signed in: the shown feed is loaded again. */
        object LoginSuccess : Event()
    }
}
