/*
 * Callback contract for reporting a package install's success or failure.
 */
package app.installer;

public interface ApkInstaller {
    interface InstallListener {
        void onInstallSuccess(String packageId);

        void onInstallFail(String packageId, String message);
    }
}
