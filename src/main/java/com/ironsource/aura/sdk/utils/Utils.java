/*
 * Static helpers for app delivery and housekeeping: checking Google Play links and turning them
 * into market URIs, asking the package manager about installed apps (label, icon, installer,
 * enabled state, launch status), toggling this app's own manifest components, copying, unzipping
 * and deleting files, and JSON conversion through one shared Gson. Launch detection is the most
 * involved path. Below Android O, isAppLaunched makes a reflective getPackageSizeInfo call and
 * waits up to three seconds on the nested PackageStatsObserver's monitor. In every other case it
 * uses wasLaunchedByFallback, which reads usage stats or a remembered "<package>_launched" key in
 * a lazily created Datastore. The Gson instance and the Datastore field are static state shared by
 * every caller.
 */
package com.ironsource.aura.sdk.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.activeandroid.Model;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ironsource.aura.sdk.feature.delivery.GooglePlayWebUrlException;
import com.ironsource.aura.sdk.feature.delivery.GooglePlayWrongAppReferredException;
import com.ironsource.aura.sdk.log.ALog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.internal.Primitives;

@SuppressWarnings("WeakerAccess")
public class Utils {

    /**
     * Package of the system download provider, whose enabled flag isDownloadManagerEnabled reads.
     */
    public static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";

    /**
     * Query parameter that getReferredPackageName reads to find which app a Play link points at.
     */
    private static final String GOOGLE_PLAY_URI_PACKAGE_KEY = "id";
    /**
     * Joined with the "id=..." tail of a web link to form the market URI that
     * convertToGooglePlayAppUrl returns.
     */
    private static final String GOOGLE_PLAY_URI_PACKAGE_PREFIX = "market://details?";
    /**
     * Installer name that isInstalledOrUpdatedViaGooglePlay compares against, and the package that
     * openGooglePlayUrl pins its first intent to.
     */
    private static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    /**
     * One Gson with default settings, used by toJson and fromJson and returned by getSharedGson; a
     * built Gson can be reused across threads.
     */
    private static final Gson sharedGson = new GsonBuilder().create();

    /**
     * Created on first use by getDatastore and holds the "<package>_launched" markers written by
     * wasLaunchedByFallback.
     */
    private static Datastore sharedPrefs;

    private static String toJson(final Gson gson, final Object item) {
        return gson.toJson(item);
    }

    /**
     * Turns a missing package into a logged null instead of an exception; loadAppIcon,
     * isAppUnavailable and isDownloadManagerEnabled all treat null as "not installed".
     */
    private static ApplicationInfo getApplicationInfo(final Context context, final String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException exception) {
            ALog.INSTANCE.logException(exception);
            return null;
        }
    }

    /**
     * Null when the package is not installed, which getAppIcon passes through as a null bitmap.
     */
    private static Drawable loadAppIcon(final Context context, final String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        final ApplicationInfo applicationInfo = getApplicationInfo(context, packageName);
        return applicationInfo != null ? applicationInfo.loadIcon(packageManager) : null;
    }

    public static String convertToGooglePlayAppUrl(final String appToDownloadURL, final String packageName) throws URISyntaxException {
        if (appToDownloadURL == null) {
            throw new GooglePlayWebUrlException(appToDownloadURL, "url is null");
        }

        if (packageName == null) {
            throw new GooglePlayWrongAppReferredException(appToDownloadURL, "packageName is null");
        }

        // A link that is already a market URI skips the host check and is returned unchanged, but
        // only if its id matches.
        if (appToDownloadURL.startsWith("market://")) {
            if (packageName.equals(getReferredPackageName(appToDownloadURL))) {
                return appToDownloadURL;
            } else {
                final String referredPackageName = getReferredPackageName(appToDownloadURL);
                throw new GooglePlayWrongAppReferredException(appToDownloadURL, "resolved url refers to wrong" +
                        " package name: " + referredPackageName + " instead of " + packageName);
            }
        }

        // getHost is null for a URI without an authority, and TextUtils.isEmpty treats that as
        // empty, so such links are rejected here.
        final String host = new URI(appToDownloadURL).getHost();
        if (TextUtils.isEmpty(host) || !host.contains("play.google.com")) {
            throw new GooglePlayWebUrlException(appToDownloadURL, "not a valid google play web url");
        }

        // A null id means the link has no id parameter, so the final substring on "id=" is only
        // reached once the id has been found and matched.
        final String referredPackageName = getReferredPackageName(appToDownloadURL);
        if (referredPackageName == null) {
            throw new GooglePlayWrongAppReferredException(appToDownloadURL, "referredPackageName is null");
        }
        if (!referredPackageName.equals(packageName)) {
            throw new GooglePlayWrongAppReferredException(appToDownloadURL, "resolved url refers to wrong" +
                    " package name: " + referredPackageName + " instead of " + packageName);
        }

        // Appending Google Play prefix to the id parameter
        return GOOGLE_PLAY_URI_PACKAGE_PREFIX + appToDownloadURL.substring(appToDownloadURL.indexOf("id="));
    }

    /**
     * Keeps the source file's own name, because a null fileName makes copyFileToDir fall back to
     * inFile.getName().
     */
    public static File copyFile(final String filePath, final String outDir)
            throws IOException {
        return copyFileToDir(filePath, null, outDir);
    }

    /**
     * Builds the path one level up from getFilesDir() and into shared_prefs, with ".xml" appended
     * to name. The path is not canonicalized and the file may not exist.
     */
    public static File getSharedPrefsFile(Context context, String name) {
        final File dir = new File(context.getFilesDir(), "../shared_prefs");
        return new File(dir, name + ".xml");
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete fails on a
     * non-empty directory. Only the top-level delete decides the result; failures on children are
     * ignored.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            for (final File file : dir.listFiles()) {
                deleteDir(file);
            }
        }

        return dir.delete();
    }

    /**
     * Does nothing except log when the component's setting is already explicitly disabled.
     */
    public static void disableComponent(final Context context, final Class<?> componentClass) {
        setComponentState(context, componentClass, false);
    }

    /**
     * Counts a package as unavailable when it is not installed or has FLAG_STOPPED set. Android
     * sets that flag on an app that has not been started since install or since a force stop.
     * wasLaunchedByFallback uses the negation as its last-resort launch signal.
     */
    private static boolean isAppUnavailable(final Context context, final String packageName) {
        final ApplicationInfo applicationInfo = getApplicationInfo(context, packageName);
        return applicationInfo == null || (applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0;
    }

    /**
     * Does nothing except log when the component is already explicitly enabled.
     */
    public static void enableComponent(final Context context, final Class<?> componentClass) {
        setComponentState(context, componentClass, true);
    }

    /**
     * Two nulls are equal through the left == right check, and one null is never equal. Otherwise
     * the arrays must have the same size and match index by index. SparseArray keeps its keys
     * sorted, so an index-wise match is the same as a key-wise match. Values are compared with
     * equals.
     */
    public static boolean equals(final SparseArray<?> left, final SparseArray<?> right) {
        if ((left == null && right != null) || (left != null && right == null)) {
            return false;
        }

        if (left == right) {
            return true;
        }

        if (left.size() != right.size()) {
            return false;
        }

        for (int i = 0; i < left.size(); i++) {
            final int leftKey = left.keyAt(i);
            final int rightKey = right.keyAt(i);

            // Objects.equals on the two int keys boxes them, which gives the same result as
            // comparing them with ==.
            if (!Objects.equals(leftKey, rightKey) ||
                    !Objects.equals(left.valueAt(i), right.valueAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * A plain bitmap icon is returned as is. On O and later, an adaptive icon is drawn into a new
     * ARGB_8888 bitmap at its intrinsic size. Any other drawable type, or a missing package, gives
     * null.
     */
    public static Bitmap getAppIcon(final Context context, final String packageName) {
        Drawable drawable = loadAppIcon(context, packageName);

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }

        // Support adaptive icons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable) {
            Bitmap bitmap;
            // Bitmap.createBitmap rejects a width or height of zero or less, so an icon without an
            // intrinsic size is drawn into a 1x1 bitmap.
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }

            final Canvas canvas = new Canvas(bitmap);
            // Stretches the drawable to the whole canvas so the icon fills the bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        }

        return null;
    }

    /**
     * Returns defaultReturn after logging when the package is missing or the lookup throws a
     * NullPointerException.
     */
    public static String getAppLabel(final Context context, final String packageName, final String defaultReturn) {
        try {
            final PackageManager packageManager = context.getPackageManager();
            final ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            return appInfo.loadLabel(packageManager).toString();
        } catch (final PackageManager.NameNotFoundException | NullPointerException e) {
            ALog.INSTANCE.logException(e);
            return defaultReturn;
        }
    }

    /**
     * Binder.getCallingUid gives the remote caller's uid only while an incoming binder call is
     * being handled; outside one it is this process's own uid. Several packages can share one uid.
     * Duplicates are dropped through a HashSet, which loses the original order. Returns null when
     * the uid has no packages.
     */
    public static String[] getCallingPackageNames(final Context context) {
        String[] result = null;
        final int callingUid = Binder.getCallingUid();
        final PackageManager packageManager = context.getPackageManager();

        String[] packageNames = packageManager.getPackagesForUid(callingUid);
        if (packageNames != null) {
            HashSet<String> uniquePackageNames = new HashSet<>(Arrays.asList(packageNames));
            result = uniquePackageNames.toArray(new String[0]);
        }

        return result;
    }

    /**
     * JSONObject.names() is null for an object with no keys, which gives an empty array. If
     * getString fails partway through, the remaining slots stay null.
     */
    public static String[] getJsonFieldNames(final JSONObject jsonObject) {
        final JSONArray jsonNamesArray = jsonObject.names();

        String result[];
        if (jsonNamesArray != null) {
            result = new String[jsonNamesArray.length()];
            try {
                for (int i = 0; i < jsonNamesArray.length(); ++i) {
                    result[i] = jsonNamesArray.getString(i);
                }
            } catch (final JSONException e) {
                // An exception isn't required to be thrown here
                // since result[i] will be null
            }
        } else {
            result = new String[0];
        }

        return result;
    }

    /**
     * Returns the first installed package whose name starts with the prefix, in whatever order
     * getInstalledPackages reports them, or null if none does. An empty prefix matches the first
     * package listed.
     */
    public static String getPackageNameByPrefix(final Context context, final String packageNamePrefix) {
        final PackageManager packageManager = context.getPackageManager();
        final List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (final PackageInfo packageInfo : packageInfoList) {
            final String packageName = packageInfo.packageName;
            if (packageName != null && packageName.startsWith(packageNamePrefix)) {
                return packageInfo.packageName;
            }
        }
        return null;
    }

    public static Gson getSharedGson() {
        return sharedGson;
    }

    /**
     * UsageStatsManager.getAppStandbyBucket exists from API 28, so this needs a device at that
     * level or above. It returns this app's bucket constant.
     */
    public static int getStandbyBucket(final Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        return usageStatsManager.getAppStandbyBucket();
    }

    /**
     * Rejects non-Activity classes with IllegalArgumentException. An explicit intent resolves only
     * when the class is declared in the manifest, so an empty result list means it is not
     * registered.
     */
    public static boolean isActivityRegisteredOnManifest(final Context context, Class<?> activityClass) {
        if (!Activity.class.isAssignableFrom(activityClass)) {
            throw new IllegalArgumentException(activityClass.getName() + " must be an Activity!");
        }

        Intent intent = new Intent(context, activityClass);
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfoList.size() > 0;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is what drives the false result.
     */
    public static boolean isAppInstalled(final Context context, final String appPackage) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(appPackage, 0);
            return true;
        } catch (final PackageManager.NameNotFoundException exception) {
            return false;
        }
    }

    /**
     * Below O, calls the hidden getPackageSizeInfo through reflection. The stats arrive
     * asynchronously through PackageStatsObserver, and a non-empty cache counts as launched. If no
     * result arrives within 3000 ms, it falls back to wasLaunchedByFallback, which is also the
     * only path on O and later. A reflection failure or an interrupt is logged and gives false.
     */
    public static boolean isAppLaunched(final Context context, final String packageName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            PackageManager mPm = context.getPackageManager();
            Method getPackageSizeInfoMethod;
            try {
                getPackageSizeInfoMethod = mPm.getClass().getMethod("getPackageSizeInfo",
                        String.class, IPackageStatsObserver.class);
                final PackageStatsObserver packageStatsObserver = new PackageStatsObserver();
                final long startTime = System.nanoTime();
                getPackageSizeInfoMethod.invoke(mPm, packageName, packageStatsObserver);
                // The check and the wait run under the observer's monitor, and onGetStatsCompleted
                // calls notifyAll under the same monitor. So a result that arrives between invoke
                // and the check cannot be lost.
                synchronized (packageStatsObserver) {
                    if (!packageStatsObserver.hasResult()) {
                        ALog.INSTANCE.d("Waiting for getPackageSizeInfo() to detect if " +
                                packageName + " was launched...");
                        // wait can return after the timeout, after a spurious wakeup, or after a
                        // callback that carried no stats, which is why hasResult is checked again
                        // below.
                        packageStatsObserver.wait(3000);
                    }
                }
                // A callback with null stats leaves hasResult false, so that case also takes the
                // fallback path.
                if (!packageStatsObserver.hasResult()) {
                    ALog.INSTANCE.logPerformance("getPackageSizeInfo() timed out", startTime);
                    return wasLaunchedByFallback(context, packageName);
                } else {
                    ALog.INSTANCE.logPerformance("getPackageSizeInfo() completed", startTime);
                    return packageStatsObserver.isLaunched();
                }
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException |
                    InterruptedException e) {
                ALog.INSTANCE.logException(e);
                ALog.INSTANCE.e("getPackageSizeInfo() failed: " + e.toString());
            }
        } else {
            return wasLaunchedByFallback(context, packageName);
        }
        // Reached only when reflection or waiting threw.
        return false;
    }

    /**
     * False both when the download provider is missing and when it is disabled.
     */
    public static boolean isDownloadManagerEnabled(final Context context) {
        final ApplicationInfo applicationInfo = getApplicationInfo(context, Utils.DOWNLOAD_MANAGER_PACKAGE);
        return applicationInfo != null && applicationInfo.enabled;
    }

    /**
     * Determines if the package has been installed/updated via from Google play
     *
     * @param context     - Application context
     * @param packageName - Package name
     * @return true if the package was installed/updated via Google play, false otherwise
     */
    public static boolean isInstalledOrUpdatedViaGooglePlay(final Context context, final String packageName) {
        // A null installer name, as for sideloaded apps, makes the equals check below false.
        String installerPackage = context.getPackageManager().getInstallerPackageName(packageName);

        return GOOGLE_PLAY_PACKAGE_NAME.equals(installerPackage);
    }

    /**
     * Only MODE_IN_CALL counts. Other audio modes, such as MODE_IN_COMMUNICATION, give false.
     */
    public static boolean isOngoingCall(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getMode() == AudioManager.MODE_IN_CALL;
    }

    /**
     * A missing package prints its stack trace and gives false, the same as a disabled one.
     */
    public static boolean isPackageEnabled(final Context context, final String packageName) {
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return info != null && info.enabled;
    }

    /**
     * During an incoming binder call this checks the caller's permission; otherwise it checks this
     * app's own.
     */
    public static boolean isPermissionGranted(final Context context, final String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks is the url argument is valid according to the PROTOCOL://PATH pattern
     * Returns true only if http or https
     *
     * @param url the URL to check
     * @return true if the url is valid.
     */
    public static boolean isValidUrl(String url) {
        return matchesUrlPattern(url, false);
    }

    /**
     * A package without a launcher intent is ignored silently. Starting an activity from a
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
     */
    public static void launchApp(final Context context, final String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);

        if (launchIntent == null) {
            return;
        }

        if (!(context instanceof Activity)) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(launchIntent);
    }

    @SafeVarargs
    public static <T> SparseArray<T> mergeArrays(final SparseArray<T>... arrays) {
        int size = 0;
        for (int i = 0; i < arrays.length; i++) {
            size += arrays[i].size();
        }

        final SparseArray<T> result = new SparseArray<>(size);

        for (int j = 0; j < arrays.length; j++) {
            copySparseArray(arrays[j], result);
        }

        return result;
    }

    public static void openGooglePlayUrl(final Context context, final String googlePlayUrl) {
        ALog.INSTANCE.d("Opening google play url for: " + googlePlayUrl);
        final Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayUrl));
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openIntent.setPackage(GOOGLE_PLAY_PACKAGE_NAME);
        try {
            context.startActivity(openIntent);
        } catch (ActivityNotFoundException marketException) {
            // Fallback to using web client if Google play is not to be found on the device.
            String idQueryParam = googlePlayUrl.substring(googlePlayUrl.indexOf("id="));
            final Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?" + idQueryParam));
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(webIntent);
                // The market exception is logged only after the web fallback starts. If the
                // fallback also fails, only its own exception is logged.
                ALog.INSTANCE.logException(marketException);
            } catch (final ActivityNotFoundException e) {
                ALog.INSTANCE.e("Failed to open google play url in browser: " + e.toString());
                ALog.INSTANCE.logException(e);
                // Do not crash the app in case the device does not have any application to open google play urls
            }
        }
    }

    /**
     * Reads a file from the app's private files directory. Lines are joined without separators, so
     * a file holding "a", a newline and "b" comes back as "ab". An IOException, including a
     * missing file, is logged and the initial empty result is returned.
     */
    public static String readFromFile(Context context, String fileName) {
        String ret = "";
        try (final InputStream inputStream = context.openFileInput(fileName)) {
            if (inputStream != null) {
                final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                final StringBuilder stringBuilder = new StringBuilder();
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (final IOException ex) {
            ALog.INSTANCE.e("File not found: " + ex.toString());
        }

        return ret;
    }

    /**
     * False when nothing was deleted; a directory is deleted only if it is empty.
     */
    public static boolean removeFile(final String absolutePath) {
        final File file = new File(absolutePath);
        return file.delete();
    }

    /**
     * Any RuntimeException from the Model's save is logged and turned into false, so callers must
     * check the result instead of catching.
     */
    public static boolean safeSave(final Model model) {
        try {
            model.save();
            return true;
        } catch (final RuntimeException ex) {
            ALog.INSTANCE.e("DB item save failed: " + ex.toString());
            ALog.INSTANCE.logException(ex);
            return false;
        }
    }

    /**
     * Creates the target directory one level only, so its parent must exist. Each entry's path is
     * checked before anything is written, and entries such as "../x" abort the whole extraction
     * with a SecurityException. Files are streamed in 4096-byte chunks and directory entries are
     * created with mkdir. I/O errors propagate as IOException.
     */
    public static void unzip(final String filePath, final String targetDirectoryPath)
            throws IOException {
        final File dir = new File(targetDirectoryPath);
        if (!dir.exists()) {
            dir.mkdir();
        }

        try (final ZipInputStream zipIn = new ZipInputStream(new FileInputStream(filePath))) {
            ZipEntry zipEntry = zipIn.getNextEntry();
            while (zipEntry != null) {
                final String filePathToBeExtracted = targetDirectoryPath + File.separator + zipEntry.getName();
                // Must run before any file or directory is created, so that nothing is written
                // outside targetDirectoryPath.
                checkZipEntryPath(filePathToBeExtracted, targetDirectoryPath);
                if (!zipEntry.isDirectory()) {
                    // Parent directories are created here because an archive may list a file
                    // before its directory entry, or have no directory entry at all.
                    new File(filePathToBeExtracted).getParentFile().mkdirs();
                    try (final BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(filePathToBeExtracted))) {
                        int deleted;
                        final byte[] bytesIn = new byte[4096];
                        // The count returned by read is the number of valid bytes in bytesIn to
                        // write; -1 marks the end of the current entry.
                        while ((deleted = zipIn.read(bytesIn)) != -1) {
                            bos.write(bytesIn, 0, deleted);
                        }
                    }
                } else {
                    final File tempDir = new File(filePathToBeExtracted);
                    tempDir.mkdir();
                }
                zipIn.closeEntry();
                zipEntry = zipIn.getNextEntry();
            }
        }
    }

    /**
     * Throws IllegalStateException when called on the main looper's thread; callers doing blocking
     * work use it as a precondition.
     */
    public static void verifyWorkerThread() {
        if (isOnMainThread()) {
            throw new IllegalStateException("Cannot invoke this method from UI thread!");
        }
    }

    /**
     * Uses sharedGson's default settings, so a null item becomes the JSON literal null.
     */
    public static String toJson(final Object item) {
        return toJson(sharedGson, item);
    }

    /**
     * Copies inputStream into outDir/fileName in 1 KB chunks, overwriting any existing file. The
     * output stream is closed here, but the input stream stays open and belongs to the caller.
     */
    public static File copyFile(final InputStream inputStream, final String fileName, final String outDir)
            throws IOException {
        final File outFile = new File(outDir, fileName);
        try (final OutputStream out = new FileOutputStream(outFile.getPath())) {
            final byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        }
        return outFile;
    }

    /**
     * Delegates to the private overload, which also allows primitive classes such as int.class.
     */
    public static <T> T fromJson(final String json, final Class<T> clazz) {
        return fromJson(sharedGson, json, clazz);
    }

    /**
     * For generic targets such as a List of some model, where a Class object cannot carry the type
     * arguments; the result is not cast-checked.
     */
    public static <T> T fromJson(final String json, final Type type) {
        return sharedGson.fromJson(json, type);
    }

    /**
     * Checks whether this app has a permission to use usage stats service.
     */
    private static boolean hasUsageStatsAccess(final Context context) {
        // MODE_DEFAULT means the app op defers to the PACKAGE_USAGE_STATS permission, so that is
        // checked instead. Any other mode counts only when it is MODE_ALLOWED. If this app's own
        // package cannot be found, the result is false.
        boolean hasUsageStats = false;

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) {
                return false;
            }

            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
                    applicationInfo.packageName);

            if (mode == AppOpsManager.MODE_DEFAULT) {
                hasUsageStats = (context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS)
                        == PackageManager.PERMISSION_GRANTED);
            } else {
                hasUsageStats = (mode == AppOpsManager.MODE_ALLOWED);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return hasUsageStats;
    }

    /**
     * The order matters. A package that is not installed has its marker removed and gives false.
     * With usage-stats access, launch means a last-used time above zero. Without access, a stored
     * marker gives true; otherwise the package counts as launched if it is not stopped. Any
     * positive result is stored as a marker, which the no-access path reads on later calls.
     */
    private static boolean wasLaunchedByFallback(final Context context, final String packageName) {
        boolean isLaunched;
        if (!isAppInstalled(context, packageName)) {
            // The app isn't installed, so the getPackageSizeObserver has no record of it having been opened.
            ALog.INSTANCE.d("Not checking if app is launched since app is not installed: " + packageName);
            getDatastore(context).remove(packageName + "_launched");
            return false;
        }


        if (hasUsageStatsAccess(context)) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usageStatsManager == null) {
                return false;
            }

            // Aggregates from time 0 to now, so any recorded use at all counts. The map is keyed
            // by package name.
            Map<String, UsageStats> statsMap = usageStatsManager.queryAndAggregateUsageStats(0, System.currentTimeMillis());
            isLaunched = statsMap.get(packageName) != null && statsMap.get(packageName).getLastTimeUsed() > 0;
        } else {
            if (getDatastore(context).contains(packageName + "_launched")) {
                return true;
            }

            // An installed package without FLAG_STOPPED counts as launched here.
            isLaunched = !isAppUnavailable(context, packageName);
        }

        if (isLaunched) {
            // Only the key's presence is read later; the stored value is never used.
            getDatastore(context).putString(packageName + "_launched", "");
        }

        return isLaunched;
    }

    /**
     * When enabling, it skips only if the setting is already explicitly ENABLED. When disabling,
     * it skips only if the setting is explicitly DISABLED, so a component in DEFAULT state is
     * still written as DISABLED. DONT_KILL_APP keeps the app's process running after the change.
     */
    private static void setComponentState(final Context context, final Class<?> componentClass, final boolean enable) {
        final boolean isEnabled = isComponentEnabled(context, componentClass);
        if (enable ? isEnabled : context.getPackageManager().getComponentEnabledSetting(
                new ComponentName(context, componentClass)) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            // There's no need to enable or disable an already enabled/disabled component.
            ALog.INSTANCE.d("Skipping " + (enable ? "enable" : "disable") + " component - " + componentClass +
                    " is already " + (enable ? "enabled" : "disabled"));
            return;
        }

        final int state =
                enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

        ALog.INSTANCE.d((enable ? "Enabling" : "Disabling") + " component - " + componentClass + "...");
        final ComponentName componentName = new ComponentName(context, componentClass);
        context.getPackageManager().setComponentEnabledSetting(componentName, state, PackageManager.DONT_KILL_APP);
    }

    /**
     * Only an explicit ENABLED setting counts. COMPONENT_ENABLED_STATE_DEFAULT gives false, so
     * enableComponent writes ENABLED even when the manifest already enables the component.
     */
    private static boolean isComponentEnabled(final Context context, final Class<?> componentClass) {
        final ComponentName componentName = new ComponentName(context, componentClass);
        final int componentState = context.getPackageManager().getComponentEnabledSetting(componentName);
        return componentState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /**
     * Parses the URL's query string and returns the id parameter's value, or null when the
     * parameter is absent.
     */
    private static String getReferredPackageName(final String urlContainingPackage) {
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(urlContainingPackage);
        return sanitizer.getValue(GOOGLE_PLAY_URI_PACKAGE_KEY);
    }

    /**
     * Null never matches. When withScheme is true, the pattern accepts any word-character scheme
     * followed by "://" and at least one character.
     */
    private static boolean matchesUrlPattern(final String url, boolean withScheme) {
        if (url == null) {
            return false;
        }

        Pattern pattern = withScheme ? UrlPatterns.schemeUrlPattern : UrlPatterns.httpUrlPattern;
        return pattern.matcher(url).matches();
    }

    /**
     * Created on first call with that caller's context and reused afterwards; there is no
     * synchronization around the creation.
     */
    private static Datastore getDatastore(final Context context) {
        if (sharedPrefs == null) {
            sharedPrefs = new Datastore(context, "com.ironsource.GLOBAL_PREFS");
        }

        return sharedPrefs;
    }

    /**
     * True only on the thread that runs the main looper.
     */
    private static boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Refuses to copy a file onto itself by comparing paths case-insensitively. Example: filePath
     * "/d/x.txt", fileName null and destinationDir "/d" gives "/d/x.txt" on both sides, so an
     * IOException is thrown. Otherwise the input stream is opened here and closed by
     * try-with-resources once copyFile returns.
     */
    public static File copyFileToDir(final String filePath, final String fileName, final String destinationDir)
            throws IOException {
        final File inFile = new File(filePath);
        final String outFileName = fileName == null ? inFile.getName() : fileName;

        if (inFile.getPath().equalsIgnoreCase(new File(destinationDir, outFileName).getPath())) {
            String errorMsg = "Invalid copy destination - Source and destination path can't be the same";
            ALog.INSTANCE.e(errorMsg);
            throw new IOException(errorMsg);
        }

        try (final FileInputStream inputStream = new FileInputStream(filePath)) {
            return copyFile(inputStream, outFileName, destinationDir);
        }
    }

    /**
     * put replaces an existing key in target, which is what lets later arrays win in mergeArrays.
     */
    private static <T> void copySparseArray(final SparseArray<T> source, final SparseArray<T> target) {
        for (int i = 0; i < source.size(); i++) {
            final int key = source.keyAt(i);
            target.put(key, source.get(key));
        }
    }

    /**
     * Canonical paths resolve ".", ".." and symlinks, and the entry must be the target directory
     * itself or lie under it. Appending the separator stops "/data/out2" passing as a prefix match
     * for "/data/out". Example: target "/data/out" with entry path "/data/out/../x" resolves to
     * "/data/x", which throws SecurityException.
     */
    private static void checkZipEntryPath(final String entryName, final String targetDirectoryPath)
            throws IOException {
        File fileEntry = new File(entryName);
        String destinationDirPath = new File(targetDirectoryPath).getCanonicalPath();
        String destinationFilePath = fileEntry.getCanonicalPath();
        if (!destinationFilePath.equals(destinationDirPath)
                && !destinationFilePath.startsWith(destinationDirPath + File.separator)) {
            throw new SecurityException(String.format("Found Zip Path Traversal Vulnerability with %s",
                    destinationFilePath));
        }
    }

    /**
     * Class.cast on a primitive class rejects every boxed value. Primitives.wrap maps int.class to
     * Integer.class, so fromJson("5", int.class) returns an Integer instead of throwing
     * ClassCastException.
     */
    private static <T> T fromJson(final Gson gson, final String json, final Class<T> clazz) {
        Object obj = gson.fromJson(json, clazz);
        return Primitives.wrap(clazz).cast(obj);
    }

    /**
     * Receives the asynchronous result of the reflective getPackageSizeInfo call. The private
     * constructor means only Utils creates it. isLaunched stays null until a callback carrying
     * stats arrives.
     */
    public static class PackageStatsObserver extends IPackageStatsObserver.Stub {

        /**
         * Null means no result; true or false is the outcome of the cache-size check.
         */
        private Boolean isLaunched;

        private PackageStatsObserver() {
        }

        /**
         * Unboxes isLaunched, so it must be called only after hasResult returns true; otherwise it
         * throws NullPointerException.
         */
        public boolean isLaunched() {
            return isLaunched;
        }

        public boolean hasResult() {
            return isLaunched != null;
        }

        @Override
        public void onGetStatsCompleted(final PackageStats pStats, final boolean succeeded) {
            if (pStats == null) {
                ALog.INSTANCE.e("Got packagestats==null, succeeded = " + succeeded);
            } else {
                // The code takes a non-empty cache as the sign that the app has already run.
                isLaunched = pStats.cacheSize > 0;
                ALog.INSTANCE.d(pStats.packageName + " was " +
                        (isLaunched ? "already launched" : "NOT launched yet"));

            }
            // Notifies even when the stats were null, so the waiting thread wakes at once, finds
            // no result, and takes the fallback path.
            synchronized (this) {
                this.notifyAll();
            }
        }
    }
}
