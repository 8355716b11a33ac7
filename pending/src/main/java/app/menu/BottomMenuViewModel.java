package app.menu;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import hg.e_2;

import java.util.List;

import menuprovider.MenuItemsProvider;

public final class BottomMenuViewModel extends ViewModel {
  public final r_2<List<MenuItem>> menuItems = new r_2<>();

  public BottomMenuViewModel(
          MenuItemsProvider menuItemsProvider) {
    super();
    e_2.e(menuItemsProvider, "menuItemsProvider");
    this.menuItems.j(menuItemsProvider.getItems());
  }
}
