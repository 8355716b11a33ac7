package app.di;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/** The application and package info signal. */
public class PackageInfoSignal {
    public final ApplicationInfo applicationInfo;
    public final PackageInfo packageInfo;

    public PackageInfoSignal(ApplicationInfo applicationInfo, PackageInfo packageInfo) {
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
    }
}
