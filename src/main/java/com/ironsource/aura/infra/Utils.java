/*
 * Collects static Android helpers used across the library: a shared Gson instance, PackageManager
 * lookups (labels, icons, version codes, installed packages, component enable state), thread
 * checks and a wait/notify pair, URL checks and a file copy. Each helper is independent; the only
 * shared state is the Gson field. Lookups that miss a package mostly answer with a fallback such
 * as null, -1, false or a given default instead of throwing.
 */
package com.ironsource.aura.infra;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * One Gson instance serves both fromJson and getSharedGson, so callers share its default
     * configuration.
     */
    private static final Gson gson = new com.google.gson.GsonBuilder().create();

    public static <T> T fromJson(String src, Type type) {
        return gson.fromJson(src, type);
    }

    public static String convertSizeInBytesToMegabytesString(long fileSizeInBytes) {
        // Divides by 1048576 so that 1572864 bytes gives 1.5; the value is then printed with one
        // decimal in the device locale, giving "1.5MB" or "1,5MB" depending on the decimal
        // separator.
        float sizeInMegabytes = fileSizeInBytes / (1024f * 1024f);
        return MessageFormat.format("{0}MB", String.format(Locale.getDefault(), "%.1f", sizeInMegabytes));
    }

    /**
     * The copy keeps the source file's name inside dir; the input stream opened here is closed in
     * the finally block whether the copy succeeds or throws.
     */
    public static File copyFile(String assetPath, String dir) throws IOException {
        File file = new File(assetPath);
        FileInputStream assetInputStream = new FileInputStream(assetPath);
        try {
            return copyFile(assetInputStream, file.getName(), dir);
        } finally {
            assetInputStream.close();
        }
    }

    public static void disableComponent(Context context, Class clazz) {
        setComponentEnabled(context, clazz, false);
    }

    public static void enableComponent(Context context, Class clazz) {
        setComponentEnabled(context, clazz, true);
    }

    public static boolean equals(SparseArray<?> sparseArray1, SparseArray<?> sparseArray2) {
        // Returns false when exactly one side is null; when both are null the reference check
        // below returns true.
        if((sparseArray1 == null && sparseArray2 != null) || (sparseArray1 != null && sparseArray2 == null)) {
            return false;
        }
        //Same reference (also covers both being null)
        if(sparseArray1 == sparseArray2) {
            return true;
        }
        //Checking if lengths are equal (I can assume from this point both sparseArray1 and sparseArray2 aren't null!)
        if(sparseArray1.size() != sparseArray2.size()) {
            return false;
        }
        //Iterating through the table (obviously won't reach here if sparseArray1.size() != sparseArray2.size())
        for(int i = 0; i < sparseArray1.size(); i++) {
            //Checking if keys are equal and then checking their corresponding values
            if(!Objects.equals(sparseArray1.keyAt(i), sparseArray2.keyAt(i)) ||
                    !Objects.equals(sparseArray1.valueAt(i), sparseArray2.valueAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the icon's own bitmap for a BitmapDrawable, renders an adaptive icon on API 26 and
     * above into a new bitmap, and returns null for any other drawable, including when the package
     * is not found.
     */
    public static Bitmap getAppIcon(Context context, String packageName) {
        Drawable drawable = getInstalledAppIconBlocking(context, packageName);
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && drawable instanceof AdaptiveIconDrawable) {
            Bitmap bitmap;
            // An adaptive icon without an intrinsic size is drawn into a 1x1 bitmap, because
            // createBitmap needs positive dimensions.
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, or the drawable would paint nothing into the canvas.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } else {
            return null;
        }
    }

    public static String getAppLabel(Context context, String packageName, String defaultLabel) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            ILog.logException(e);
            return defaultLabel;
        }
    }

    public static int getApplicationVersionCode(Context context) {
        return getApplicationVersionCode(context, context.getPackageName());
    }

    public static String getBaseUrl(String url) {
        String baseUrl = url;
        if (url.contains("?")) {
            int endIndex = url.indexOf("?");
            baseUrl = url.substring(0, endIndex);
        }
        return baseUrl;
    }

    public static String[] getCallingPackageNames(Context context) {
        int uid = Binder.getCallingUid();
        PackageManager packageManager = context.getPackageManager();
        String[] packages = packageManager.getPackagesForUid(uid);
        if (packages != null) {
            // The HashSet drops duplicate package names, so the returned order need not match the
            // PackageManager's.
            HashSet<String> set = new HashSet<>(Arrays.asList(packages));
            return set.toArray(new String[0]);
        } else {
            return null;
        }
    }

    /**
     * Time consuming operation
     */
    public static Drawable getInstalledAppIconBlocking(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo = getApplicationInfo(context, packageName);
        if (appInfo != null) {
            return appInfo.loadIcon(packageManager);
        } else {
            return null;
        }
    }

    public static int getInstalledAppVersionCode(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // A package that is not installed gives -1 rather than an exception.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String[] getJsonFieldNames(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.names();
        String[] fields;
        if (jsonArray != null) {
            // If getString fails partway, the loop stops and the remaining slots stay null while
            // the array keeps its full length.
            fields = new String[jsonArray.length()];
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    fields[i] = jsonArray.getString(i);
                }
            } catch (JSONException ignored) {
            }
        } else {
            fields = new String[0];
        }

        return fields;
    }

    public static String getPackageNameByPrefix(Context context, String prefix) {
        // Returns the first installed package whose name starts with prefix, in the order the
        // PackageManager lists them, or null if none match.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            String packageName = packageInfo.packageName;
            if (packageName != null && packageName.startsWith(prefix)) {
                return packageInfo.packageName;
            }
        }
        return null;
    }

    public static Gson getSharedGson() {
        return gson;
    }

    public static boolean isActivityRegisteredOnManifest(Context context, Class<?> clazz) {
        // Rejects any class that is not an Activity before querying, so the result only ever
        // reflects Activity declarations.
        if (!Activity.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException(clazz.getName() + " must be an Activity!");
        }

        Intent intent = new Intent(context, clazz);
        int flags = PackageManager.MATCH_DEFAULT_ONLY;
        // MATCH_DEFAULT_ONLY counts only activities that can answer this explicit intent as a
        // default match; any match means the activity is declared.
        int resolveInfos = context.getPackageManager().queryIntentActivities(intent, flags).size();
        return resolveInfos > 0;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    public static boolean isAtLeastAPIVersion(int apiLvl) {
        return Build.VERSION.SDK_INT >= apiLvl;
    }

    public static boolean isDownloadManagerEnabled(Context context) {
        // A missing downloads provider package yields null here, which counts as not enabled.
        ApplicationInfo applicationInfo = getApplicationInfo(context, "com.android.providers.downloads");
        return applicationInfo != null && applicationInfo.enabled;
    }

    public static boolean isUIThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static boolean isValidUrl(String url) {
        return isValidUrl(url, false);
    }

    public static void launchApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(packageName);
        // Packages without a launcher entry have no launch intent, and the call then does nothing.
        if (i == null) {
            return;
        }
        context.startActivity(i);
    }

    public static void verifyUIThread() {
        if (!isUIThread()) {
            throw new IllegalStateException("Cannot invoke this method from worker thread!");
        }
    }

    public static void verifyWorkerThread() {
        if (isUIThread()) {
            throw new IllegalStateException("Cannot invoke this method from UI thread!");
        }
    }

    /**
     * Blocks on lock until wakeupThread notifies it or timeout milliseconds pass; Object.wait
     * treats a timeout of 0 as no limit.
     */
    public static boolean waitThread(Object lock, long timeout) {
        long initTime = SystemClock.uptimeMillis();
        synchronized (lock) {
            try {
                lock.wait(timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt flag is set again so callers further up still see that the thread
                // was interrupted.
                Thread.currentThread().interrupt();
            }
        }
        long deltaTime = SystemClock.uptimeMillis() - initTime;
        ILog.d("Thread awaken after " + deltaTime + "ms");
        // True means the full timeout elapsed: with timeout 500 and a wakeup after 120 ms it
        // returns false, and with timeout 0 it always returns true.
        return deltaTime >= timeout;
    }

    /**
     * Wakes every thread waiting on lock; a notify that arrives before a waiter enters waitThread
     * is not remembered, and that waiter then sleeps the whole timeout.
     */
    public static void wakeupThread(Object lock) {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Shared by getInstalledAppIconBlocking and isDownloadManagerEnabled, which both treat the
     * null result as a missing package.
     */
    private static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getApplicationVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isValidUrl(String url, boolean isSchemaAllowed) {
        if (url == null) {
            return false;
        }
        // With isSchemaAllowed a URL with any scheme can match; otherwise only the HTTP pattern is
        // used.
        Pattern pattern = isSchemaAllowed ? UrlPatterns.URL_SCHEME_PATTERN : UrlPatterns.HTTP_URL_PATTERN;
        return pattern.matcher(url).matches();
    }

    private static void setComponentEnabled(Context context, Class clazz, boolean enabled) {
        boolean isComponentEnabled = isComponentEnabled(context, clazz);
        // When enabling, the call is skipped only if the state is already ENABLED; when disabling,
        // only if it is already DISABLED, so a component in its DEFAULT state is always written.
        if (enabled ? isComponentEnabled : isComponentDisabled(context, clazz)) {
            ILog.d("Skipping " + (enabled ? "enable" : "disable") + " component - " + clazz + " is already " + (enabled ? "enabled" : "disabled"));
            return;
        }

        int newState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        ILog.d((enabled ? "Enabling" : "Disabling") + " component - " + clazz + "...");
        ComponentName estimatedComponentName = new ComponentName(context, clazz);
        PackageManager packageManager = context.getPackageManager();
        // DONT_KILL_APP changes the component state without stopping the running app process.
        packageManager.setComponentEnabledSetting(estimatedComponentName, newState,
                PackageManager.DONT_KILL_APP);
    }

    public static File copyFile(InputStream assetInputStream, String name, String outputDir) throws IOException {
        // Any existing file at outputDir/name is overwritten; the input stream belongs to the
        // caller and is not closed here.
        String path = new File(outputDir, name).getPath();
        OutputStream assetOutputStream = new FileOutputStream(path);
        // Copies in 1024-byte chunks until read returns -1.
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = assetInputStream.read(buffer)) != -1) {
                assetOutputStream.write(buffer, 0, length);
            }
            assetOutputStream.flush();
        } catch (IOException e) {
            try {
                assetOutputStream.close();
            } catch (IOException ignored) {
            }
            // On a read or write failure the partly written file is closed and deleted before the
            // exception is rethrown, so no half-copied file is left behind.
            new File(path).delete();
            throw e;
        }
        assetOutputStream.close();
        return new File(path);
    }

    private static boolean isComponentEnabled(Context context, Class clazz) {
        ComponentName estimatedComponentName = new ComponentName(context, clazz);
        PackageManager packageManager = context.getPackageManager();
        int componentEnabledSetting = packageManager.getComponentEnabledSetting(estimatedComponentName);
        // Only an explicit ENABLED state counts; a component in its DEFAULT state reads as not
        // enabled here.
        return componentEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    private static boolean isComponentDisabled(Context context, Class clazz) {
        ComponentName estimatedComponentName = new ComponentName(context, clazz);
        return context.getPackageManager().getComponentEnabledSetting(estimatedComponentName)
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }
}
