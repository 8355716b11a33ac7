/*
 * Callback contract for user actions in the articles list: menu taps on an article, weather
 * refresh and taps, highlights scrolling, and item clicks and impressions by position.
 */
package news.articles.listeners;

import com.ironsource.aura.news.data.articles.entities.Article;
import com.ironsource.aura.news.data.topics.Topic;

import app.common.list.ArticleListItem;

public interface ArticleActionListener {

    void onArticleMenuClick(Article article, Topic topic);
    void onWeatherRefresh();
    void onWeatherClick();
    void onHighlightsScroll();
    void onItemClick(int pos, ArticleListItem item);
    void onItemShown(int pos, ArticleListItem item);

}
