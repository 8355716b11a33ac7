package holder;

import app.installer.ApkInstaller;
import app.installer.DefaultApkInstaller;

/**
 * Holds the one package installer that the SDK's package installers and its delivery hand apks to.
 */
public final class InstallerHolder {

    private static final InstallerHolder HOLDER = new InstallerHolder();

    public final ApkInstaller installer = new DefaultApkInstaller();

    private InstallerHolder() {
    }

    public static InstallerHolder getHolder() {
        return HOLDER;
    }
}
