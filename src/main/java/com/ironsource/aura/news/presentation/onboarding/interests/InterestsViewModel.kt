/*
 * Backs the interests screen: it publishes a view state and a navigation signal through LiveData
 * and reports follow toggles to analytics. On creation it posts a placeholder state, then
 * subscribes to the holder's topic stream. That stream drops empty lists, maps topics to UI items
 * on Dispatchers.Default, and replaces the state on the collector in viewModelScope. Taps and
 * navigation are handled by separate closure classes that read this view model's repositories,
 * config and LiveData, which is why those are public vals and trackTopicToggle is internal.
 */
package com.ironsource.aura.news.presentation.onboarding.interests

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.articles.TopicsArticlesSource
import com.ironsource.aura.news.analytics.Analytics
import com.ironsource.aura.news.analytics.DimensionSet
import com.ironsource.aura.news.analytics.dimensionSetOf
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.SourceScreen
import aura.config.ConfigProvider
import app.interests.InterestTopicsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.onboarding.InterestsItem
import app.onboarding.InterestsStrings
import app.onboarding.InterestsTopicsHolder
import app.onboarding.InterestsViewState
import app.onboarding.InterestsNavigation
import events.AnalyticsEvent as AnalyticsDimension
import events.AnalyticsEvent.DimensionApp
import events.AnalyticsEvent.DimensionDescription
import events.AnalyticsEvent.DimensionExperience
import events.AnalyticsEvent.DimensionFunnel
import events.AnalyticsEvent.DimensionScreen
import events.AnalyticsEvent.DimensionSubtitle
import events.AnalyticsEvent.DimensionTitle
import events.AnalyticsEvent.DimensionTopic
import events.AnalyticsEvent2 as AnalyticsEvent

class InterestsViewModel(
    val interestsTopicsRepository: InterestTopicsRepository,
    val forYouArticlesRepository: TopicsArticlesSource,
    val interestsTopicsHolder: InterestsTopicsHolder,
    val interestsScreenTextsProvider: InterestsStrings,
    val configProvider: ConfigProvider,
    val sourceScreen: SourceScreen,
    val sourceExperience: SourceExperience
) : ViewModel() {
    /**
     * Null until the init coroutine posts the placeholder; the topic collector only ever replaces
     * a non-null value.
     */
    val uiState = MutableLiveData<InterestsViewState?>()
    /**
     * Written by InterestsViewModelCreateNewsFeedClosure with LocationPermission or Finish; it
     * stays null until then.
     */
    val permissionState = MutableLiveData<InterestsNavigation?>()

    init {
        // The holder's dependency must be an InterestTopicsRepository, or the cast throws.
        // launchIn(this) makes the topic collection a child of this coroutine, so it ends when
        // viewModelScope is cancelled.
        viewModelScope.launch {
            // The placeholder passes true, empty texts and no items. The first non-empty topic
            // list replaces it with false, the screen texts and the items.
            uiState.value =
                InterestsViewState(
                    true,
                    "",
                    "",
                    "",
                    listOf()
                )

            (interestsTopicsHolder.dependency as InterestTopicsRepository).observeTopics()
                .run { InterestsTopicsFetcherFilter(this) }
                .run { InterestsTopicsFetcherMap(this) }
                .flowOn(Dispatchers.Default)
                .onEach {
                    // Only an already shown state gets the loaded items.
                    uiState.value = uiState.value?.let { _ -> InterestsViewState(
                        false,
                        interestsScreenTextsProvider.title,
                        interestsScreenTextsProvider.subtitle,
                        interestsScreenTextsProvider.onboardingSubtitle,
                        it
                    ) }
                }.launchIn(this)
            // launchIn does not wait for any emission, so clear runs without waiting for topics to
            // be collected.
            interestsTopicsRepository.clear()
        }
    }

    /**
     * Each tap launches its own coroutine, so rapid taps may run their toggle closures
     * concurrently.
     */
    fun toggleFollow(topic: InterestsItem.UIInterest) {
        viewModelScope.launch(block = InterestsViewModelToggleFollowClosure(this, topic))
    }

    /**
     * Reports one follow change, where selected true means the topic becomes followed. The event
     * name and the screen dimension are chosen from sourceExperience first and only then from
     * sourceScreen.
     */
    internal fun trackTopicToggle(topic: InterestsItem.UIInterest, selected: Boolean) {
        val dimensionTopics = mutableSetOf<AnalyticsDimension>().apply {
            add(DimensionTopic(topic.id))
        }

        // For example, selected=false with FSD gives "settings - topic unselect", and any other
        // experience gives "topic unselect".
        val eventName = when {
            selected -> when (sourceExperience) {
                SourceExperience.FSD -> "settings - topic select"
                else -> "topic select"
            }
            else -> when (sourceExperience) {
                SourceExperience.FSD -> "settings - topic unselect"
                else -> "topic unselect"
            }
        }
        val topicDimensions = dimensionSetOf(DimensionTopic(topic.id))
        val dimensions = DimensionSet().apply {
            addDimension(DimensionFunnel("app product funnel"))
            addDimension(
                DimensionScreen(
                    when (sourceExperience) {
                        SourceExperience.FSD -> "settings - user interests"
                        else -> when (sourceScreen) {
                            SourceScreen.ONBOARDING -> "user interests"
                            SourceScreen.SETTINGS -> "content settings - user interests"
                            else -> sourceScreen.screenName
                        }
                    }
                )
            )
            addDimension(
                DimensionTitle(
                    interestsScreenTextsProvider.title
                )
            )
            addDimension(
                DimensionSubtitle(
                    interestsScreenTextsProvider.subtitle
                )
            )
            addDimension(DimensionApp(sourceExperience.experience))
            addDimension(DimensionExperience(SourceExperience.toExperienceName(sourceExperience)))
            // Both button labels go into one string; for labels Next and Skip it reads "main:
            // Next, secondary: Skip".
            addDimension(
                DimensionDescription(
                    "main: ${interestsScreenTextsProvider.nextButtonText}, " +
                        "secondary: ${interestsScreenTextsProvider.skipText}"
                )
            )
            // The topic id dimension is added last, after the screen and text dimensions.
            addAllFrom(topicDimensions)
        }

        Analytics.reportEvent(
            AnalyticsEvent(
                eventName,
                true,
                true,
                null,
                dimensions
            )
        )
    }

}
