package app.display.theme;

/**
 * A callback for the user's theme choice from the
 * display settings menu
 */
public interface ThemeChangeCallback {

    /**
     * A callback for when the user changes their theme selection
     */
    void onThemeChanged();
}
