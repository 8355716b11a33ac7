package tutorialui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.onboarding.tutorial.TutorialFragment
import com.ironsource.aura.news.presentation.onboarding.tutorial.item.TutorialItemData
import tutorial.TutorialItemFragment

/** The tutorial's pages. */
data class TutorialItemsState(val items: List<TutorialItemData>)

/** Shows each tutorial page in the tutorial's pager. */
internal class TutorialItemsObserver(private val fragment: TutorialFragment) : Observer<TutorialItemsState> {
    override fun onChanged(state: TutorialItemsState) {
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.tutorialViewPager)
        pager.adapter = object : FragmentStateAdapter(fragment) {
            override fun getItemCount() = state.items.size

            override fun createFragment(position: Int): Fragment = TutorialItemFragment().apply {
                arguments = bundleOf("TUTORIAL_ITEM_DATA" to state.items[position])
            }
        }
    }
}

/** Next: the following page, or after the last page the next onboarding step. */
internal class TutorialNextClick(private val fragment: TutorialFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.tutorialViewPager)
        val last = (pager.adapter?.itemCount ?: 0) - 1
        if (pager.currentItem < last) {
            pager.currentItem = pager.currentItem + 1
        } else {
            fragment.trackScreenLeave("next")
            fragment.viewModel.navigateNext()
        }
    }
}

/** Skip: leaves the tutorial for the next onboarding step. */
internal class SkipClick(private val fragment: TutorialFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.trackScreenLeave("skip")
        fragment.viewModel.navigateNext()
    }
}
