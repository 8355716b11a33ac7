/*
 * Turns an intent URI string into an Intent and starts the component that handles it. fire first
 * parses the URI, clears the selector and strips any URI-grant flags. It then refuses targets that
 * are non-exported components of this app, and only after that does fireIntent start the target.
 * resolveComponent tries an activity, then a service, then broadcast receivers, and the first
 * match sets how the intent is sent. Every parse or dispatch failure comes back as
 * IntentLaunchException.
 */
package com.ironsource.aura.sdk.feature.delivery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.ironsource.aura.sdk.log.ALog;

import java.net.URISyntaxException;
import java.util.List;

public class IntentLauncher {
    /**
     * Wraps URI parse errors, refused targets and unsupported component types, so callers handle
     * one checked type.
     */
    public static class IntentLaunchException extends Exception {
        public IntentLaunchException(String s) {
            super(s);
        }

        public IntentLaunchException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * Pairs the kind of component with its ResolveInfo. For NOT_SUPPORTED the resolveInfo is null.
     */
    public static class ResolvedComponent {
        public ComponentType type;
        public ResolveInfo resolveInfo;

        public ResolvedComponent(ComponentType _type, ResolveInfo _resolveInfo) {
            this.type = _type;
            this.resolveInfo = _resolveInfo;
        }
    }

    /**
     * The lowercase serialized names let Gson map "service", "broadcast" and "activity".
     * NOT_SUPPORTED has no annotation, so Gson uses its constant name.
     */
    public enum ComponentType {
        @SerializedName("service") SERVICE,
        @SerializedName("broadcast") BROADCAST,
        @SerializedName("activity") ACTIVITY,
        NOT_SUPPORTED,
    }

    /**
     * Parses with flags 0. Clearing the selector makes resolution use the intent's own fields. A
     * malformed URI is logged and rethrown as IntentLaunchException.
     */
    private static Intent parseIntent(String uri) throws IntentLaunchException {
        try {
            final Intent intent = Intent.parseUri(uri, 0);
            intent.setSelector(null);
            // Masks out the four URI-grant flags and keeps every other flag. For example, NEW_TASK
            // combined with GRANT_READ_URI_PERMISSION leaves only NEW_TASK, so the launched
            // component gets no URI access through this intent.
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            return intent;
        } catch (URISyntaxException exception) {
            final IntentLaunchException intentLaunchException = new IntentLaunchException(exception);
            ALog.INSTANCE.logException(intentLaunchException);
            throw intentLaunchException;
        }
    }

    /**
     * The export check must run before fireIntent. Reversing the order would start the component
     * before a non-exported target of this app could be refused.
     */
    public static ResolveInfo fire(Context context, String uri) throws IntentLaunchException {
        final Intent intent = parseIntent(uri);
        checkTargetsExported(context, intent);
        return fireIntent(context, intent);
    }

    /**
     * Activities and services are checked through the single resolved component. Broadcasts are
     * checked across every matching receiver, because a broadcast reaches all of them, so one
     * non-exported receiver of this app blocks the whole intent. NOT_SUPPORTED passes here, and
     * fireIntent rejects it later.
     */
    private static void checkTargetsExported(Context context, Intent intent) throws IntentLaunchException {
        final ResolvedComponent resolvedComponent = resolveComponent(context, intent);
        boolean internal = false;
        switch (resolvedComponent.type) {
            case ACTIVITY:
                internal = isInternalComponent(context, resolvedComponent.resolveInfo.activityInfo);
                break;
            case SERVICE:
                internal = isInternalComponent(context, resolvedComponent.resolveInfo.serviceInfo);
                break;
            case BROADCAST:
                for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                    internal |= isInternalComponent(context, info.activityInfo);
                }
                break;
            default:
                break;
        }
        if (internal) {
            throw new IntentLaunchException("Intent resolves to a non-exported component: " + intent.toString());
        }
    }

    /**
     * True only for a non-null component that is not exported and whose package is this app's.
     * Components of other packages never count, whether they are exported or not.
     */
    private static boolean isInternalComponent(Context context, ComponentInfo info) {
        return info != null && !info.exported && context.getPackageName().equals(info.packageName);
    }

    @SuppressLint("WrongConstant")
    public static ResolveInfo fireIntent(Context context, Intent intent) throws IntentLaunchException {
        ResolvedComponent resolvedComponent;

        // Lets the intent match apps that are in the stopped state, such as an app installed but
        // never run since.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // hidden Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND
            intent.addFlags(0x01000000);
        }

        resolvedComponent = resolveComponent(context, intent);

        switch (resolvedComponent.type) {
            case BROADCAST:
                context.sendBroadcast(intent);
                ALog.INSTANCE.d("Broadcast sent for Intent: " + intent.toString());
                break;
            case SERVICE:
                context.startService(intent);
                ALog.INSTANCE.d("Service started for Intent: " + intent.toString());
                break;
            case ACTIVITY:
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ALog.INSTANCE.d("Activity started for Intent: " + intent.toString());
                break;
            default:
                throw new IntentLaunchException("Unsupported component type: " + resolvedComponent.type);
        }

        // For broadcasts this is only the first matching receiver's info, even though the
        // broadcast goes to all of them.
        return resolvedComponent.resolveInfo;
    }

    /**
     * The checks run in a fixed order: activity, then service, then broadcast receivers. For
     * example, an intent matched by both an activity and a receiver is treated as an activity.
     * Only when nothing matches does it return NOT_SUPPORTED.
     */
    private static ResolvedComponent resolveComponent(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();

        //check for Activity
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo != null) { //we found activity to handle
            return new ResolvedComponent(ComponentType.ACTIVITY, resolveInfo);
        }

        //check for Service
        resolveInfo = packageManager.resolveService(intent, 0);
        if (resolveInfo != null) { //we found service to handle
            return new ResolvedComponent(ComponentType.SERVICE, resolveInfo);
        }

        //check for BroadcastReceiver
        List<ResolveInfo> resolveInfos = packageManager.queryBroadcastReceivers(intent, 0);
        if (resolveInfos != null && !resolveInfos.isEmpty()) { //we found broadcast to handle
            return new ResolvedComponent(ComponentType.BROADCAST, resolveInfos.get(0));
        }
        return new ResolvedComponent(ComponentType.NOT_SUPPORTED, null);
    }
}
