/*
 * Runs one of four device-information jobs chosen by taskId, casting input to the source type for
 * that branch. Task 0 lists the app's requested permissions that are marked granted. Task 1 reads
 * battery level and charging state from the sticky battery broadcast. Task 2 wraps a payload as a
 * signal. Any other id gathers device and SDK details into a DeviceInfoSignal.
 */
package app.di;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.runtime.ServiceRegistry;
import app.util.RuntimeInfo;
import app.util.SystemUtils;
import app.wrappers.PackageInfoReader;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class PermissionInfoCallable implements Callable {
    public final int taskId;
    public final Object input;

    public PermissionInfoCallable(Object input, int taskId) {
        this.taskId = taskId;
        this.input = input;
    }

    @Override
    public final Object call() {
        int taskId = this.taskId;
        // A shared scratch int. It is the loop index in task 0, the charging flag in task 1, and
        // the fallback target SDK of 0 in the default task.
        int i = 0;
        switch (taskId) {
            case 0:
                {
                    Context context = Contexts.unwrap(((AppInfoSource) this.input).context);
                    ArrayList list = new ArrayList<>();
                    PackageInfo info;
                    try {
                        // If the package cannot be found, the result is an empty list, not an
                        // error.
                        info = PackageInfoReader.from(context).getPackageInfo(context.getApplicationInfo().packageName, 4096);
                    } catch (PackageManager.NameNotFoundException e) {
                        return list;
                    }
                    // If either array is missing, the list comes back empty. The loop indexes the
                    // flags array by positions in requestedPermissions, so the flags array must be
                    // at least as long.
                    if (info.requestedPermissions != null && info.requestedPermissionsFlags != null) {
                        while (true) {
                            String[] requestedPermissions = info.requestedPermissions;
                            if (i >= requestedPermissions.length) {
                                return list;
                            }
                            // Only permissions that are currently granted
                            if ((info.requestedPermissionsFlags[i] & 2) != 0) {
                                list.add(requestedPermissions[i]);
                            }
                            i++;
                        }
                    }
                    return list;
                }
            case 1:
                {
                    BatteryInfoSource source = (BatteryInfoSource) this.input;
                    Objects.requireNonNull(source);
                    IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                    // Registering with a null receiver just returns the last sticky battery intent
                    // without subscribing, so there is nothing to unregister.
                    Intent intent = source.context.registerReceiver(null, filter);
                    double level;
                    if (intent != null) {
                        int status = intent.getIntExtra("status", -1);
                        // The level is the level extra divided by the scale extra, in double math.
                        // For example, 45/100 gives 0.45. Missing extras give -1/-1, which is 1.0,
                        // and a scale of 0 gives infinity or NaN.
                        level = (double) intent.getIntExtra("level", -1) / intent.getIntExtra("scale", -1);
                        // Charging or full
                        if (status == 2 || status == 5) {
                            i = 1;
                        }
                    } else {
                        // With no battery intent, the level is -1.0 and charging is false.
                        level = -1.0;
                    }
                    return new BatteryInfoWriter(level, i != 0);
                }
            case 2:
                {
                    Payload info = ((PayloadSource) this.input).payload;
                    return new PayloadSignal(info, 0);
                }
            default:
                {
                    DeviceInfoSource request = (DeviceInfoSource) this.input;
                    boolean ready = PackageInfoReader.from(request.context).isReady();
                    SystemUtils settings = ServiceRegistry.instance.systemUtils;
                    boolean audioNotInCall = SystemUtils.isAudioNotInCall(request.context);
                    String id = request.sdkInfo.id;
                    RuntimeInfo deviceSettings = ServiceRegistry.instance.runtimeInfo;
                    boolean debugFlag = RuntimeInfo.isDebugEnabled();
                    SystemUtils settingsCopy = ServiceRegistry.instance.systemUtils;
                    ApplicationInfo applicationInfo = request.context.getApplicationInfo();
                    // A null ApplicationInfo falls back to target SDK 0, because i is still zero
                    // in this branch.
                    int targetSdk = applicationInfo != null ? applicationInfo.targetSdkVersion : i;
                    // Both values are read for the same dynamite module name and passed as
                    // separate fields into the signal.
                    int localVersion = DynamiteModule.b(request.context, "com.google.android.gms.ads.dynamite");
                    int remoteVersion = DynamiteModule.a(request.context, "com.google.android.gms.ads.dynamite");
                    return new DeviceInfoSignal(ready, audioNotInCall, id, debugFlag, targetSdk, localVersion, remoteVersion);
                }
        }
    }
}
