package events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NavigationViewModel : ViewModel() {
    sealed class Event2 {
        object Loading : Event2()
        object Failed : Event2()
    }

    val events = MutableLiveData<Event2>()
}
