package app.result;

import java.util.Locale;

/** The device's language, sent as the content market and as the weather language. */
public final class DefaultConfig {

    public String get() {
        return getLanguage();
    }

    public String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
