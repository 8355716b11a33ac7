/*
 * Stamps a fixed set of user properties on the shared Analytics instance: package, app and product
 * names, integration type, platform, partner and environment as literals, plus device model and
 * manufacturer read from Build at call time. initialize is the DimensionsUpdater entry point.
 * Properties are set one by one, so a failing call leaves the earlier ones in place. getKoin hands
 * Koin lookup to the interface's default implementation.
 */
package analytics4;

import android.os.Build;

import com.ironsource.aura.news.analytics.Analytics;

import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import events.UserProperty;

public final class DefaultAnalyticsInitializer implements DimensionsUpdater, KoinComponent {
    @Override
    public void initialize() {
        Analytics.INSTANCE.setUserProperty(new UserProperty.PackageName("com.example.newsapp"));
        Analytics.INSTANCE.setUserProperty(new UserProperty.AppName("news_room"));
        Analytics.INSTANCE.setUserProperty(new UserProperty.ProductName("news_room"));
        Analytics.INSTANCE.setUserProperty(new UserProperty.IntegrationType("app"));
        // Build.MODEL and Build.MANUFACTURER are platform fields; the checks below throw right
        // away if either is null rather than passing null into a property.
        String str = Build.MODEL;
        Intrinsics.checkNotNullExpressionValue(str, "MODEL");
        Analytics.INSTANCE.setUserProperty(new UserProperty.DeviceModel(str));
        String str2 = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(str2, "MANUFACTURER");
        Analytics.INSTANCE.setUserProperty(new UserProperty.DeviceManufacturer(str2));
        Analytics.INSTANCE.setUserProperty(new UserProperty.Platform("android"));
        Analytics.INSTANCE.setUserProperty(new UserProperty.Partner("samplepartner"));
        Analytics.INSTANCE.setUserProperty(new UserProperty.Environment("production"));
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
