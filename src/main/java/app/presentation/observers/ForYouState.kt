package app.presentation.observers

import com.ironsource.aura.news.data.articles.entities.Article
import ec.WeatherState

/** What the For You feed shows: the articles gathered so far with the weather card, an error, or a page that failed to load. */
sealed class ForYouState {
    class Success2(val articles: List<Article>, val weatherState: WeatherState, val locationChanged: Boolean) : ForYouState()
    object Error : ForYouState()
    object Loading : ForYouState()
}

/** A request from the For You feed to its host screen. */
sealed class ForYouEvent {
    object NavigationRequested : ForYouEvent()
    object RequestLocation : ForYouEvent()
}
