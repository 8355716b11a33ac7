/*
 * Supplies a display theme option on demand. Implementations in this code read it from the device
 * configuration or from stored preferences.
 */
package app.elratix;

import com.ironsource.aura.news.display_theme.DisplayThemeOptions;

public interface ElraTixProvider {
    DisplayThemeOptions get();
}
