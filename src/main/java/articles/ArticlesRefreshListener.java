/*
 * Swipe-to-refresh handler for the articles fragment: it dismisses and clears any snackbar the
 * fragment shows, then asks the fragment's reloadable, if one is set, to reload.
 */
package articles;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.ironsource.aura.news.presentation.articles.ArticlesFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ArticlesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ArticlesFragment fragment;

    public ArticlesRefreshListener(ArticlesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        ArticlesFragment f = this.fragment;
        Intrinsics.checkNotNullParameter(f, "this$0");
        BaseTransientBottomBar snackbar = f.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }

        // Cleared even when it was already null, so the fragment never keeps a dismissed snackbar.
        f.snackbar = null;
        Reloadable reloadable = f.refreshListener;
        if (reloadable != null) {
            reloadable.reload();
        }
    }
}
