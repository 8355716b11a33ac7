/*
 * Installs one or more APK files for a single package, split APKs included, through an Android
 * PackageInstaller session, and reports the outcome later through a listener. installApks streams
 * each file into a new session, stores the caller's listener under the package id, and commits
 * with a broadcast PendingIntent carrying INSTALL_COMMIT_ACTION. The installer later fires that
 * broadcast to installReceiver, which calls the matching listener and drops its entry. The
 * receiver stays registered only while the listener map holds entries. Signature checks are a
 * separate call handed to SecurityHelper.
 */
package app.installer;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ironsource.aura.sdk.log.ALog;
import com.ironsource.aura.sdk.utils.PendingIntentUtils;
import com.ironsource.aura.services.installer.InvalidApkSignatureException;
import com.ironsource.aura.services.installer.installers.PackageInstallationException;
import com.ironsource.aura.services.installer.security.SecurityHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.O)
public class DefaultApkInstaller implements ApkInstaller {

    /**
     * Used for both the receiver's IntentFilter and the commit Intent, so the status broadcast
     * reaches installReceiver.
     */
    public static final String INSTALL_COMMIT_ACTION = DefaultApkInstaller.class.getPackage().getName() + ".INSTALL_COMMIT";

    /**
     * Pending installs keyed by package id; while it holds any entry installReceiver is
     * registered, and registration changes happen under its lock.
     */
    public final Map<String, ApkInstaller.InstallListener> listeners = new HashMap<>();
    public final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a status extra is treated as STATUS_FAILURE, so it reaches
            // onInstallFail.
            int statusCode = intent.getIntExtra(PackageInstaller.EXTRA_STATUS,
                    PackageInstaller.STATUS_FAILURE);
            String statusMessage = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
            String packageId = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);

            ApkInstaller.InstallListener listener = listeners.get(packageId);
            if (listener != null) {
                if (statusCode == PackageInstaller.STATUS_SUCCESS) {
                    listener.onInstallSuccess(packageId);
                } else {
                    listener.onInstallFail(packageId, statusMessage + " failure code: " + statusCode);
                }
            }

            // The entry is removed even when no listener was found, and the receiver is
            // unregistered once no install is pending, undoing the registration in installApks.
            synchronized (listeners) {
                listeners.remove(packageId);
                if (listeners.isEmpty()) {
                    context.unregisterReceiver(this);
                }
            }
        }
    };

    public void installApks(
            Context context,
            String[] apks,
            String packageId,
            boolean userInitiated,
            ApkInstaller.InstallListener listener
    ) throws PackageInstallationException {

        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);

        boolean installInfoReasonSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (installInfoReasonSupported) {
            if (userInitiated) {
                params.setInstallReason(PackageManager.INSTALL_REASON_USER);
            } else {
                params.setInstallReason(PackageManager.INSTALL_REASON_DEVICE_SETUP);
            }
        }

        params.setAppPackageName(packageId);

        InputStream in = null;
        OutputStream out = null;
        PackageInstaller.Session session = null;

        try {
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            // The package id's hash is the PendingIntent request code, so installs of different
            // packages get separate PendingIntents unless their hashes collide.
            int requestCode = packageId.hashCode();

            int sessionId = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionId);

            if (apks.length > 1) {
                ALog.INSTANCE.d("Installing split APKs (" + apks.length + ") files");
            }

            for (String apkPath : apks) {
                ALog.INSTANCE.d("Writing apk to installer, path = " + apkPath);

                File apkFile = new File(apkPath);

                in = new FileInputStream(apkFile);

                // Each file becomes its own session entry named after the file, with its length as
                // the size hint, so split APKs are committed together.
                out = session.openWrite(apkFile.getName(), 0, apkFile.length());

                byte[] buffer = new byte[32768];
                int c;
                while ((c = in.read(buffer)) != -1) {
                    out.write(buffer, 0, c);
                }
                // Flushes the written bytes to disk before the next file or the commit.
                session.fsync(out);

                // Closing and nulling the streams here leaves the finally block to close only
                // streams left open by a failed copy.
                in.close();
                out.close();
                in = null;
                out = null;
            }

            synchronized (listeners) {
                if (listeners.isEmpty()) {
                    // Only the first pending install registers the receiver, and it accepts only
                    // broadcasts from senders holding INSTALL_PACKAGES.
                    context.registerReceiver(installReceiver, new IntentFilter(INSTALL_COMMIT_ACTION),
                            Manifest.permission.INSTALL_PACKAGES, null);
                }
                // A second install of the same package replaces the earlier listener; the first
                // status broadcast for that package then calls the new listener and removes the
                // entry.
                listeners.put(packageId, listener);
            }

            Intent intent = new Intent(INSTALL_COMMIT_ACTION);

            final PendingIntent statusReceiver = PendingIntent.getBroadcast(
                    context,
                    requestCode,
                    intent,
                    PendingIntentUtils.INSTANCE.addRequiredFlagsForPendingIntent(PendingIntent.FLAG_UPDATE_CURRENT)
            );

            // commit returns at once; the outcome arrives later as the broadcast handled by
            // installReceiver, with status and package-name extras.
            session.commit(statusReceiver.getIntentSender());
            session.close();
            ALog.INSTANCE.d("Waiting for install completion for " + packageId);
        } catch (IOException ex) {
            // On an I/O failure the opened session is abandoned before the exception is wrapped
            // and rethrown.
            if (session != null) {
                session.abandon();
            }
            throw new PackageInstallationException(ex);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ALog.INSTANCE.logException(ex);
            }
        }
    }

    public void verifySignature(String packagePath, String signatureHex, String publicKeyHex) throws InvalidApkSignatureException {
        try {
            ALog.INSTANCE.w(String.format("Verifying signature for %s, signatureHex: %s, publicKeyHex: %s ", packagePath, signatureHex, publicKeyHex));
            SecurityHelper.verifySignature(packagePath, signatureHex, publicKeyHex);
        } catch (Exception ex) {
            throw new InvalidApkSignatureException(ex);
        }
    }
}
