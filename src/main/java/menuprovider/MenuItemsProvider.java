package menuprovider;

import java.util.List;

import app.menu.MenuItem;

/**
 * Gives the rows of a bottom-sheet menu.
 */
public interface MenuItemsProvider {
    List<MenuItem> getItems();
}
