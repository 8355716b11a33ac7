/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager that requests the next page when
 * the user nears the end, and reports the start of each drag to the callback.
 */
package news.articles.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final PaginationCallback callback;
    /**
     * loading and hasMore gate paging; this class only ever sets loading true and hasMore false,
     * so another page request fires only after outside code resets them.
     */
    public boolean loading;
    public boolean hasMore;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 1 is RecyclerView.SCROLL_STATE_DRAGGING
        if (newState == 1) {
            callback.onScrollToTop();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast throws if the layout manager is some other type; a null manager just skips
        // paging.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (!this.loading && this.hasMore && layoutManager != null) {
            // Trigger once the last completely visible item is within two of the end.
            if (layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                this.loading = true;
                this.hasMore = false;
                // Posting runs the callback after the current scroll pass instead of inside
                // onScrolled.
                recyclerView.post(callback::onLoadNextPage);
            }
        }
    }

    public PaginationScrollListener(PaginationCallback callback) {
        this.callback = callback;
        this.hasMore = true;
    }

    public interface PaginationCallback {
        void onLoadNextPage();
        void onScrollToTop();
    }
}
