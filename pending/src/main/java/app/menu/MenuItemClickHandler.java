package app.menu;

import android.view.View;

import hg.e_2;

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
    e_2.e(adapter, "this$0");
    e_2.e(bottomMenuItem, "$bottomMenuItem");
    MenuItemClickListener listener = adapter.listener;
    if (listener != null) {
      listener.onMenuItemClicked(bottomMenuItem);
    }
  }
}
