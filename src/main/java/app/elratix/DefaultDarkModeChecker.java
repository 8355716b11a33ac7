/*
 * Decides dark mode by combining two theme providers. The app-level choice wins when it is DARK or
 * LIGHT, and only SYSTEM_DEFAULT defers to the system provider. Both providers are queried fresh
 * on every call, and the result is logged at debug level before it is returned.
 */
package app.elratix;

import logging.Logger;

import com.ironsource.aura.news.display_theme.DisplayThemeOptions;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultDarkModeChecker implements DarkModeChecker {
    public final ElraTixProvider appElraTixProvider;
    public final ElraTixProvider systemElraTixProvider;

    public DefaultDarkModeChecker(ElraTixProvider appElraTixProvider, ElraTixProvider systemElraTixProvider) {
        Intrinsics.checkNotNullParameter(appElraTixProvider, "appElraTixProvider");
        Intrinsics.checkNotNullParameter(systemElraTixProvider, "systemElraTixProvider");
        this.appElraTixProvider = appElraTixProvider;
        this.systemElraTixProvider = systemElraTixProvider;
    }

    @Override
    public boolean isDarkMode() {
        boolean isDarkMode;
        // Any enum value other than the three handled cases throws NoWhenBranchMatchedException. A
        // null from the provider fails in the switch itself with a NullPointerException.
        switch (this.appElraTixProvider.get()) {
            case DARK:
                isDarkMode = true;
                break;
            case LIGHT:
                isDarkMode = false;
                break;
            case SYSTEM_DEFAULT:
                // Follow the system setting
                switch (this.systemElraTixProvider.get()) {
                    case DARK:
                        isDarkMode = true;
                        break;
                    // Anything other than DARK from the system provider counts as light, including
                    // a SYSTEM_DEFAULT value.
                    default:
                        isDarkMode = false;
                        break;
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        Logger.debug(Intrinsics.stringPlus("isDarkMode: ", isDarkMode));
        return isDarkMode;
    }
}
