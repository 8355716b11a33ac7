/*
 * Contract for drawing a widget: updateWidget shows an article for a size with a refresh flag and
 * reason, and showError shows the error state.
 */
package widget;

import com.ironsource.aura.news.data.articles.entities.Article;
import com.ironsource.aura.news.widget.WidgetSize;
import com.ironsource.aura.news.widget.ui.RefreshReason;

public interface WidgetUpdater {
  void updateWidget(Article article, boolean isRefreshing, RefreshReason reason, WidgetSize widgetSize);

  void showError(WidgetSize widgetSize);
}
