/*
 * Contract for mapping an article to an int key; ArticleKeyGenerator implements it.
 */
package app.articles;

import com.ironsource.aura.news.data.articles.entities.Article;

public interface ArticleKeyer {
    int keyOf(Article article);
}
