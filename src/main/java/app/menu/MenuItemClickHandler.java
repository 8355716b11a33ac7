/*
 * Click listener bound to one text menu item. It forwards the click to whatever listener the
 * adapter holds when the click happens.
 */
package app.menu;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickHandler implements View.OnClickListener {

  public final MenuAdapter adapter;
  public final MenuItem.TextMenuItem bottomMenuItem;

  public MenuItemClickHandler(MenuAdapter adapter, MenuItem.TextMenuItem bottomMenuItem) {
    this.adapter = adapter;
    this.bottomMenuItem = bottomMenuItem;
  }

  @Override
  public final void onClick(View view) {
    MenuAdapter adapter = this.adapter;
    MenuItem.TextMenuItem bottomMenuItem = this.bottomMenuItem;
    Intrinsics.checkNotNullParameter(adapter, "this$0");
    Intrinsics.checkNotNullParameter(bottomMenuItem, "$bottomMenuItem");
    // The listener is read at click time, not at construction, so one set on the adapter later
    // still gets clicks; with none set, the click is dropped.
    MenuItemClickListener listener = adapter.listener;
    if (listener != null) {
      listener.onMenuItemClicked(bottomMenuItem);
    }
  }
}
