package analytics4;

import android.os.Build;

import com.ironsource.aura.news.analytics.Analytics;

import hg.e_2;

import events.UserProperty;

public final class DefaultAnalyticsInitializer implements DimensionsUpdater, sj.a_2 {
    @Override
    public void initialize() {
        Analytics.INSTANCE.setUserProperty(new UserProperty.PackageName("com.example.newsapp"));
        Analytics.INSTANCE.setUserProperty(new UserProperty.AppName("news_room"));
        Analytics.INSTANCE.setUserProperty(new UserProperty.ProductName("news_room"));
        Analytics.INSTANCE.setUserProperty(new UserProperty.IntegrationType("app"));
        String str = Build.MODEL;
        e_2.d(str, "MODEL");
        Analytics.INSTANCE.setUserProperty(new UserProperty.DeviceModel(str));
        String str2 = Build.MANUFACTURER;
        e_2.d(str2, "MANUFACTURER");
        Analytics.INSTANCE.setUserProperty(new UserProperty.DeviceManufacturer(str2));
        Analytics.INSTANCE.setUserProperty(new UserProperty.Platform("android"));
        Analytics.INSTANCE.setUserProperty(new UserProperty.Partner("samplepartner"));
        Analytics.INSTANCE.setUserProperty(new UserProperty.Environment("production"));
    }

    @Override
    public rj.a_2 k() {
        return sj.a_2.a_3.a(this);
    }
}
