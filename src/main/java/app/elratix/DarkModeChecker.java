/*
 * Single-method contract that answers whether the app should currently render in dark mode.
 */
package app.elratix;

public interface DarkModeChecker {
    boolean isDarkMode();
}
