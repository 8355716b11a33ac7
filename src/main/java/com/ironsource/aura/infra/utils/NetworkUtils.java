/*
 * Answers connectivity questions from the platform's active network info, treating a present but
 * disconnected network as no network at all. isConnectedToAllowedNetwork combines the three single
 * checks to decide whether the roaming and mobile-data settings permit network use right now.
 */
package com.ironsource.aura.infra.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ironsource.aura.infra.ILog;

public class NetworkUtils {

    /**
     * Return the active network if it is connected, otherwise null.
     */
    private static NetworkInfo getActiveNetwork(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            info = null;
        }
        return info;
    }

    /**
     * Return if the device is connected to an allowed network, given whether
     * roaming and mobile data are allowed.
     */
    public static boolean isConnectedToAllowedNetwork(final Context context,
                                                      final boolean allowRoaming,
                                                      final boolean allowMobile) {
        // Connectivity is checked first, so the roaming and mobile checks only matter when a
        // connected network exists; each check queries the active network again rather than
        // sharing one snapshot.
        if (!isConnectedToNetwork(context)) {
            ILog.d("No connectivity");
            return false;
        }

        if (!allowRoaming && isRoamingNetwork(context)) {
            ILog.d("Roaming not allowed");
            return false;
        }

        // Example: allowMobile false on a connected, non-roaming mobile network fails here and
        // returns false, while the same call on a non-mobile network reaches true.
        if (!allowMobile && isConnectedToMobileNetwork(context)) {
            ILog.d("Not allowed over mobile data");
            return false;
        }
        return true;
    }

    public static boolean isConnectedToMobileNetwork(final Context context) {
        final NetworkInfo info = getActiveNetwork(context);
        return info != null &&
                info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isConnectedToNetwork(final Context context) {
        final NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isRoamingNetwork(final Context context) {
        final NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isRoaming();
    }

}
