package settingsitems;

import java.util.List;

import app.settings.SettingItem;

/**
 * Gives the rows of one settings screen.
 */
public interface ItemsProvider {
    List<SettingItem> getItems();
}
