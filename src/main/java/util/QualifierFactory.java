package util;

import android.content.pm.ApplicationInfo;

/** Reads how an app was installed from its flags: on the system image, and updated since. */
public final class QualifierFactory {
    private QualifierFactory() {
    }

    public static boolean isSystemApp(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean isUpdatedSystemApp(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }
}
