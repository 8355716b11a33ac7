package mainscreen

import androidx.lifecycle.Observer
import articles.Reloadable
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.main.MainActivity

/** Loads the shown feed again once the user signed in. */
class EventObserver(private val activity: MainActivity) : Observer<MainViewModel.Event> {
    override fun onChanged(event: MainViewModel.Event) = when (event) {
        MainViewModel.Event.LoginSuccess ->
            (activity.supportFragmentManager.findFragmentById(R.id.contentView) as? Reloadable)?.reload() ?: Unit
    }
}
