package app.theme;

import com.ironsource.aura.news.display_theme.DisplayThemeOptions;

public interface ElraTixController {

    /* Apply the given theme to the app, saves the selected item in the preferences, reports the themes to analytics
     * and updates the dark mode request metadata
     */
    void setTheme(DisplayThemeOptions selectedTheme);

    /* Reports the current device and app themes to analytics
     * and updates the dark mode request metadata
     */
    void refresh();
}
