/*
 * Keeps the weather slot at the head of the For You article list in step with the observed
 * weather. A value becomes a WeatherItem and null becomes WeatherFailedItem. Either way loading
 * is cleared and the slot is replaced.
 */
package app.presentation.observers;

import androidx.lifecycle.Observer;

import app.common.list.ArticleListItem;

import com.ironsource.aura.news.data.weather.Weather;
import com.ironsource.aura.news.presentation.articles.adapter.ArticlesAdapter;
import com.ironsource.aura.news.presentation.foryou.ForYouFragment;

/**
 * Replaces the first adapter item with the weather, or with the unavailable item when there is none.
 */
public final class ForYouWeatherObserver implements Observer<Weather> {

    public final ForYouFragment fragment;

    public ForYouWeatherObserver(ForYouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Weather value) {
        if (value != null) {
            ArticlesAdapter adapter = fragment.articlesAdapter;
            ArticleListItem.WeatherItem item = new ArticleListItem.WeatherItem(value);
            adapter.weatherRefreshing = false;
            // Assumes position 0 already holds the weather slot; on an empty item list remove(0)
            // throws IndexOutOfBoundsException.
            adapter.items.remove(0);
            adapter.items.add(0, item);
            adapter.notifyItemRangeChanged(0, 1, null);
        } else {
            ArticlesAdapter adapter = fragment.articlesAdapter;
            ArticleListItem.WeatherFailedItem item = ArticleListItem.WeatherFailedItem.INSTANCE;
            // null is treated as a finished load with no data, not as still loading.
            adapter.weatherRefreshing = false;
            adapter.items.remove(0);
            adapter.items.add(0, item);
            adapter.notifyItemRangeChanged(0, 1, null);
        }
    }
}
