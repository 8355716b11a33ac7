/*
 * Observes the interests view state and pushes a rebuilt row list to the fragment's recycler
 * adapter. Each state with items yields a subtitle and a description, a header or footer chosen by
 * the fragment's source screen, and then the state's interest items. A state with an empty item
 * list leaves the adapter untouched.
 */
package app.onboarding

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.SourceScreen
import com.ironsource.aura.news.presentation.onboarding.interests.InterestsFragment

class InterestsObserver(
    private val fragment: InterestsFragment
) : Observer<InterestsViewState?> {

    override fun onChanged(state: InterestsViewState?) {
        if (state != null && state.interestItems.isNotEmpty()) {
            val adapter = (fragment.getViewById(R.id.interestsScreenRecyclerView) as RecyclerView).adapter as InterestsAdapter
            val interestItems = mutableListOf<InterestsItem>(
                InterestsItem.TextItem.Subtitle(state.title),
                InterestsItem.TextItem.Description(state.subTitle)
            )
            // SETTINGS gives SettingsHeader, Subtitle, Description, then the interests; ONBOARDING
            // gives Subtitle, Description, Footer, then the interests; any other screen adds
            // neither.
            when (fragment.sourceScreen) {
                SourceScreen.SETTINGS ->
                    interestItems.add(0, InterestsItem.SettingsHeader)
                SourceScreen.ONBOARDING -> interestItems.add(InterestsItem.TextItem.Footer(state.secondarySubTitle))
                else -> {}
            }

            interestItems.addAll(state.interestItems)
            adapter.differ.submitList(interestItems)
        }
    }
}
