package app.menu;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface MenuItemClickListener {

  void onMenuItemClicked(MenuItem bottomMenuItem);

}
