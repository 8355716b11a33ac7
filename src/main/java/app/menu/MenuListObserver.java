/*
 * Observes the menu item list and rebuilds the menu's RecyclerView on each change. The
 * RecyclerView is found first in the fragment's view cache and on a miss through the fragment's
 * root view, then stored in the cache. Each emission gets a new LinearLayoutManager and a new
 * MenuAdapter over the list, wired to a MenuActionListener for the same fragment.
 */
package app.menu;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.friedpickle.newsroom.R;
import com.ironsource.aura.news.presentation.menu.MenuBottomSheetDialogFragment;
import com.ironsource.aura.news.presentation.menu.MenuActionListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class MenuListObserver implements Observer {

  public final MenuBottomSheetDialogFragment menuFragment;

  public MenuListObserver(MenuBottomSheetDialogFragment menuFragment) {
    this.menuFragment = menuFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    MenuBottomSheetDialogFragment menuFragment = this.menuFragment;
    List list = (List) obj;
    Intrinsics.checkNotNullParameter(menuFragment, "this$0");

    // Find the RecyclerView through the fragment's view cache, filling it on a miss
    Map<Integer, View> viewCache = menuFragment.getViewCache();
    View view = viewCache.get(R.id.menuRecyclerView);
    if (view == null) {
      View rootView = menuFragment.getView();
      if (rootView != null) {
        view = rootView.findViewById(R.id.menuRecyclerView);
        if (view != null) {
          // Caching the view lets later emissions skip findViewById.
          viewCache.put(R.id.menuRecyclerView, view);
        }
      }
    }
    RecyclerView menuRecyclerView = (RecyclerView) view;
    Context context = menuRecyclerView.getContext();
    menuRecyclerView.setLayoutManager(new LinearLayoutManager(context));

    Intrinsics.checkNotNullExpressionValue(list, "it");
    // A new adapter is built per emission instead of updating the old one, so the whole list is
    // redrawn.
    MenuAdapter menuAdapter = new MenuAdapter(list);
    menuAdapter.listener = new MenuActionListener(menuFragment);
    menuRecyclerView.setAdapter(menuAdapter);
  }
}
