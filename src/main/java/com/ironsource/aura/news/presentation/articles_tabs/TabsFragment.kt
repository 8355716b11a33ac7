/*
 * Base screen that shows a title and one tab per topic. Its view model is keyed by the subclass's
 * screen type. Topics arrive through topicsLiveData and are handled by a shared
 * ObserverDispatcher. TabsPagerAdapter builds one ArticlesFragment per topic, and pull to refresh
 * logs an analytics event before asking the view model to reload.
 */
package com.ironsource.aura.news.presentation.articles_tabs

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.fsd.ui.ObserverDispatcher
import articles.Reloadable
import com.friedpickle.newsroom.R
import androidx.core.view.isVisible
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.presentation.articles.ArticlesFragment
import com.ironsource.aura.news.presentation.base.BaseFragment
import com.ironsource.aura.news.presentation.main.ScreenType
import kotlinx.android.synthetic.main.fragment_tabs_list.*
import events.AnalyticsEvent2 as AnalyticsEvent
import events.AnalyticsEvent as NewsDimension
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class TabsFragment : BaseFragment(R.layout.fragment_tabs_list), Reloadable {

    abstract val screenType: ScreenType

    @get:StringRes
    protected abstract val titleRes: Int

    protected abstract val tabName: String

    protected open val extraTabs: Set<NewsDimension>
        get() = emptySet()

    /**
     * screenType is read only when the view model is first used, so subclasses must have it ready
     * by onViewCreated.
     */
    private val viewModel by viewModel<TabsViewModel> { parametersOf(screenType) }

    /**
     * newsDimensions indexes this with the pager's current item, so it must hold at least that
     * many topics whenever the dimensions are read.
     */
    var topics: List<Topic> = emptyList()

    override fun getNewsDimensions(): Set<NewsDimension> {
            val topic = topics[pager.currentItem]
            return setOf(NewsDimension.DimensionTopicId(topic.id), NewsDimension.DimensionTopicTitle(topic.title)) + extraTabs
        }

    override fun getScreenName() = tabName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        titleTextView.setText(titleRes)

        // index 1 picks this fragment's case in the shared observer
        viewModel.topicsLiveData.observe(viewLifecycleOwner,
                ObserverDispatcher(this, 1))

        feedBrandingImageView.isVisible = viewModel.configProvider.config.feedBrandingEnabled
    }

    /**
     * The item count follows the list given at construction, so a changed topic list needs a new
     * adapter.
     */
    class TabsPagerAdapter(fragment: Fragment, private val screenType: ScreenType, private val topicsList: List<Topic>) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int {
            return topicsList.size
        }

        override fun createFragment(position: Int): Fragment {

            val topic = topicsList[position]

            // The topic is stored as a Parcelable and the screen type as a Serializable under
            // fixed keys, and the fragment reading them must use the same keys and types.
            return ArticlesFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("TOPIC", topic)
                bundle.putSerializable("SCREEN_TYPE", this@TabsPagerAdapter.screenType)
                arguments = bundle
            }
        }
    }

    override fun reload() {
        val event = AnalyticsEvent("user pull to refresh", true, true, null)
        trackEvent(event)
        viewModel.refreshData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
