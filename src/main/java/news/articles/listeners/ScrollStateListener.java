/*
 * Reports the start of each user drag on the attached RecyclerView to the adapter's listener
 * through onHighlightsScroll; settling and idle states are ignored.
 */
package news.articles.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.aura.news.presentation.articles.adapter.ArticlesAdapter;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final ArticlesAdapter adapter;

    public ScrollStateListener(ArticlesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 1 is RecyclerView.SCROLL_STATE_DRAGGING
        if (newState == 1) {
            this.adapter.listener.onHighlightsScroll();
        }
    }
}
