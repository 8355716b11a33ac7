/*
 * Picks Fahrenheit or Celsius from the SIM's country. The ISO code from TelephonyManager is
 * uppercased and looked up in the injected list of imperial-unit country codes. A match gives
 * Fahrenheit and anything else gives Celsius, with the decision logged.
 */
package weather;

import android.telephony.TelephonyManager;

import com.ironsource.aura.news.data.weather.providers.WeatherUnit;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;

import logging.Logger;

/**
 * Provides weather unit based on country code fetched from [TelephonyManager]
 */
public final class TelephonyWeatherUnitProvider implements WeatherUnitProvider {
    public final List<String> imperialUnitCountryRegionCodes;
    public final TelephonyManager telephonyManager;

    public TelephonyWeatherUnitProvider(TelephonyManager telephonyManager, List<String> imperialUnitCountryRegionCodes) {
        Intrinsics.checkNotNullParameter(telephonyManager, "telephonyManager");
        Intrinsics.checkNotNullParameter(imperialUnitCountryRegionCodes, "imperialUnitCountryRegionCodes");
        this.telephonyManager = telephonyManager;
        this.imperialUnitCountryRegionCodes = imperialUnitCountryRegionCodes;
    }

    @Override
    public WeatherUnit getWeatherUnit() {
        String simCountryIso = this.telephonyManager.getSimCountryIso();
        Intrinsics.checkNotNullExpressionValue(simCountryIso, "telephonyManager.simCountryIso");
        Locale locale = Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
        String upperCase = simCountryIso.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
        // The list must hold uppercase codes such as "US", because the lookup key is always
        // uppercased and a lowercase entry never matches.
        if (this.imperialUnitCountryRegionCodes.contains(upperCase)) {
            Logger.log("Country is: " + upperCase + ", returning f");
            return WeatherUnit.FAHRENHEIT;
        }
        Logger.log("Country is: " + upperCase + ", returning c");
        return WeatherUnit.CELSIUS;
    }
}
