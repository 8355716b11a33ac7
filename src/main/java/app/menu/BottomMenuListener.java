/*
 * Callback pair for showing and hiding a bottom menu.
 */
package app.menu;

public interface BottomMenuListener {

  void onMenuShown();

  void onMenuHidden();
}
