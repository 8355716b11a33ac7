package locale

import java.util.Locale

// The device's locale, whose country the content URLs carry
class LocaleProvider {
    fun getLocale(): Locale = Locale.getDefault()
}
