/*
 * Exposes the menu items as LiveData. They are read from the provider once, in the constructor, so
 * later provider changes do not reach observers.
 */
package app.menu;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import menuprovider.MenuItemsProvider;

public final class BottomMenuViewModel extends ViewModel {
  public final MutableLiveData<List<MenuItem>> menuItems = new MutableLiveData<>();

  public BottomMenuViewModel(
          MenuItemsProvider menuItemsProvider) {
    super();
    Intrinsics.checkNotNullParameter(menuItemsProvider, "menuItemsProvider");
    this.menuItems.setValue(menuItemsProvider.getItems());
  }
}
