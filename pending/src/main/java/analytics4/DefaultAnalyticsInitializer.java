package analytics4;

import android.os.Build;

import com.ironsource.aura.news.analytics.Analytics;

import hg.e_2;

import mb.AbTestEvent;

public final class DefaultAnalyticsInitializer implements DimensionsUpdater, sj.a_2 {
    @Override
    public void initialize() {
        Analytics.INSTANCE.setUserProperty(new AbTestEvent.PackageName("com.example.newsapp"));
        Analytics.INSTANCE.setUserProperty(new AbTestEvent.AppName("news_room"));
        Analytics.INSTANCE.setUserProperty(new AbTestEvent.ProductName("news_room"));
        Analytics.INSTANCE.setUserProperty(new AbTestEvent.IntegrationType("app"));
        String str = Build.MODEL;
        e_2.d(str, "MODEL");
        Analytics.INSTANCE.setUserProperty(new AbTestEvent.DeviceModel(str));
        String str2 = Build.MANUFACTURER;
        e_2.d(str2, "MANUFACTURER");
        Analytics.INSTANCE.setUserProperty(new AbTestEvent.DeviceManufacturer(str2));
        Analytics.INSTANCE.setUserProperty(new AbTestEvent.Platform("android"));
        Analytics.INSTANCE.setUserProperty(new AbTestEvent.Partner("samplepartner"));
        Analytics.INSTANCE.setUserProperty(new AbTestEvent.Environment("production"));
    }

    @Override
    public rj.a_2 k() {
        return sj.a_2.a_3.a(this);
    }
}
