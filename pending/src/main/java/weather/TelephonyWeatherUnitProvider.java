package weather;

import android.telephony.TelephonyManager;

import androidx.appcompat.widget.l_2;

import com.ironsource.aura.news.data.weather.providers.WeatherUnit;

import hg.Intrinsics;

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
        Intrinsics.e(telephonyManager, "telephonyManager");
        Intrinsics.e(imperialUnitCountryRegionCodes, "imperialUnitCountryRegionCodes");
        this.telephonyManager = telephonyManager;
        this.imperialUnitCountryRegionCodes = imperialUnitCountryRegionCodes;
    }

    @Override
    public WeatherUnit getWeatherUnit() {
        String simCountryIso = this.telephonyManager.getSimCountryIso();
        Intrinsics.d(simCountryIso, "telephonyManager.simCountryIso");
        Locale locale = Locale.ENGLISH;
        Intrinsics.d(locale, "ENGLISH");
        String upperCase = simCountryIso.toUpperCase(locale);
        Intrinsics.d(upperCase, "this as java.lang.String).toUpperCase(locale)");
        if (this.imperialUnitCountryRegionCodes.contains(upperCase)) {
            Logger.log(l_2.b("Country is: ", upperCase, ", returning f"));
            return WeatherUnit.FAHRENHEIT;
        }
        Logger.log(l_2.b("Country is: ", upperCase, ", returning c"));
        return WeatherUnit.CELSIUS;
    }
}
