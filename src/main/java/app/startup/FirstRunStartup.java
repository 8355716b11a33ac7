/*
 * Performs one-time setup on the app's first launch, which is detected by a stored first visit
 * time of zero. On that launch it records the time and the first version code and schedules daily
 * work. It also classifies how the app was installed, sends that as an analytics user property
 * along with an install event, and initializes the dimensions updater. On later launches run only
 * logs. Checked exceptions from the package manager leave run unchanged through sneakyThrow.
 */
package app.startup;

import com.ironsource.aura.news.analytics.DimensionSetKt;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.ironsource.aura.news.analytics.Analytics;
import com.ironsource.aura.news.installSource.InstallSource;

import analytics4.DimensionsUpdater;
import events.AnalyticsEvent2;
import events.AnalyticsEvent;
import events.UserProperty;
import installsource.InstallSourceProvider;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import prefs.AppState;
import scheduling.DailyWorkScheduler;
import util.QualifierFactory;

public class FirstRunStartup implements StartupTask {
    public final Context context;
    public final AppState prefCache;
    public final DailyWorkScheduler dailyWorkerManager;
    public final DimensionsUpdater dimensionsUpdater;
    public final InstallSourceProvider installSourceHolder;

    public FirstRunStartup(Context context, AppState prefCache, DailyWorkScheduler dailyWorkerManager, DimensionsUpdater dimensionsUpdater, InstallSourceProvider installSourceHolder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefCache, "prefCache");
        Intrinsics.checkNotNullParameter(dailyWorkerManager, "dailyWorkerManager");
        Intrinsics.checkNotNullParameter(dimensionsUpdater, "dimensionsUpdater");
        Intrinsics.checkNotNullParameter(installSourceHolder, "installSourceHolder");
        this.context = context;
        this.prefCache = prefCache;
        this.dailyWorkerManager = dailyWorkerManager;
        this.dimensionsUpdater = dimensionsUpdater;
        this.installSourceHolder = installSourceHolder;
    }

    @Override
    public void run() {
        try {
            Logger2.log(Intrinsics.stringPlus("first run initializer, isFirstRun = ", Boolean.valueOf(this.prefCache.getFirstVisitTime() == 0)));
            // Zero means no first visit time has been stored yet. The timestamp is written before
            // any step below that can throw.
            if (this.prefCache.getFirstVisitTime() == 0) {
                AppState firstRunPrefs = this.prefCache;
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences.Editor editor = firstRunPrefs.store.preferences.edit();
                editor.putLong("first_visit_time", currentTimeMillis);
                // apply updates the in-memory preferences immediately and writes to disk in the
                // background.
                editor.apply();
                Logger2.log(Intrinsics.stringPlus("First run time: ", Long.valueOf(this.prefCache.getFirstVisitTime())));
                AppState versionPrefs = this.prefCache;
                Logger2.log(Intrinsics.stringPlus("First version: ", 10302000));
                SharedPreferences.Editor versionEditor = versionPrefs.store.preferences.edit();
                // The same constant version code that VersionUpdateStartup stores as last_version
                // is kept here as first_version.
                versionEditor.putInt("first_version", 10302000);
                versionEditor.apply();
                this.dailyWorkerManager.scheduleDailyWork(true);
                InstallSourceProvider sourceHolder = this.installSourceHolder;
                Context context = this.context;
                // getPackageInfo declares the checked NameNotFoundException; the catch below lets
                // it leave run without a throws clause.
                ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
                Intrinsics.checkNotNullExpressionValue(applicationInfo, "applicationInfo");
                Logger2.log("isSystem=" + QualifierFactory.isSystemApp(applicationInfo) + ", isUpdatedSystem=" + QualifierFactory.isUpdatedSystemApp(applicationInfo));
                // A system app that has not been updated counts as PRELOAD, and an updated system
                // app counts as UPDATE. Anything else, such as a user-installed app, counts as
                // OTHER.
                InstallSource installSource = (QualifierFactory.isSystemApp(applicationInfo) && !QualifierFactory.isUpdatedSystemApp(applicationInfo)) ? InstallSource.PRELOAD : (QualifierFactory.isSystemApp(applicationInfo) && QualifierFactory.isUpdatedSystemApp(applicationInfo)) ? InstallSource.UPDATE : InstallSource.OTHER;
                sourceHolder.setInstallSource(installSource);
                String installerPackageName;
                // API 30 and above use getInstallSourceInfo, which also declares
                // NameNotFoundException; older releases use getInstallerPackageName.
                if (Build.VERSION.SDK_INT >= 30) {
                    installerPackageName = this.context.getPackageManager().getInstallSourceInfo("com.friedpickle.newsroom").getInstallingPackageName();
                } else {
                    installerPackageName = this.context.getPackageManager().getInstallerPackageName("com.friedpickle.newsroom");
                }
                // Either call can give null when no installer is recorded, and that case is
                // reported as unknown.
                if (installerPackageName == null) {
                    installerPackageName = "unknown";
                }
                // PRELOAD sends its source string alone. Other sources append a dash and the
                // installer name, so OTHER with no recorded installer becomes OTHER's string
                // followed by -unknown.
                String installSource2 = this.installSourceHolder.getInstallSource() == InstallSource.PRELOAD ? this.installSourceHolder.getInstallSource().getStr() : Intrinsics.stringPlus(this.installSourceHolder.getInstallSource().getStr() + '-', installerPackageName);
                Analytics analytics = Analytics.INSTANCE;
                analytics.setUserProperty(new UserProperty.InstallSourceProperty(installSource2));
                analytics.reportEvent(new AnalyticsEvent2("news package installed on device", false, false, null, DimensionSetKt.dimensionSetOf(new AnalyticsEvent.DimensionFunnel("app product funnel"), new AnalyticsEvent.Origin("app"))));
                this.dimensionsUpdater.initialize();
            }
        } catch (Throwable thrown) {
            // Catching Throwable changes only compile-time checking: runtime exceptions, errors
            // and checked exceptions are all rethrown as the same object.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is converted at runtime. Because T is inferred as
        // RuntimeException at the call site, no throws clause is needed, and the caller's throw is
        // never reached since this method always throws.
        throw (T) thrown;
    }
}
