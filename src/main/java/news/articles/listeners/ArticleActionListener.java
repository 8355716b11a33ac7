package news.articles.listeners;

import com.ironsource.aura.news.data.articles.entities.Article;
import com.ironsource.aura.news.data.topics.Topic;

import app.common.list.ArticleListItem;

public interface ArticleActionListener {

    void onArticleClick(Article article, Topic topic);
    void onRefresh();
    void onLoadMore();
    void retry();
    void onItemShown(int pos, ArticleListItem item);
    void onItemHidden(int pos, ArticleListItem item);

}
