/*
 * Reports the device's current network state as strings and booleans, adapted to the Android
 * version it runs on. Most queries build an AndroidCompatibilityHandler with two branches. The
 * default branch uses the older NetworkInfo and getNetworkType calls. The newer branch, from API
 * 28 or 29, uses the active network's NetworkCapabilities or getDataNetworkType, and run() picks
 * which branch applies. The queries also depend on each other: getFormattedNetworkType and
 * isRoaming call isConnected, and getMobileNetworkGeneration calls isConnected and isWifiConnected
 * before mapping the telephony type to a generation label.
 */
package com.ironsource.aura.infra;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

public class ConnectivityInfoProvider {

    /**
     * Returns detailed state of network connection.
     *
     * @deprecated This method is no longer supported
     * @see Enum {@link NetworkInfo.DetailedState}
     */
    @Deprecated
    public String getDetailedNetworkState(Context context) {
        // Returns the enum constant name of the active network's detailed state, so callers can
        // compare it with NetworkInfo.DetailedState names; with no active network the result is an
        // empty string.
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null ? networkInfo.getDetailedState().name() : "";
    }

    public String getFormattedNetworkType(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Computed once outside the callbacks so both branches share one answer; isConnected picks
        // its own branch by level, so on API 28 it still uses NetworkInfo while this method uses
        // capabilities.
        final boolean isConnected = isConnected(context);

        return new AndroidCompatibilityHandler<String>(new AndroidCompatibilityHandler.APIImplementation<String>() {
            @Override
            public String onApiMatch() {
                // Default branch: 'none' when disconnected, the lower-cased NetworkInfo type name
                // when connected, or an empty string if connected yet no active NetworkInfo is
                // returned.
                String networkType = "none";
                if (isConnected) {
                    final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        networkType = networkInfo.getTypeName().toLowerCase();
                    } else {
                        networkType = "";
                    }
                }

                // Mobile types gain a spaced generation suffix, e.g. 'mobile (4g)', and Wi-Fi
                // gains ' (metered)' when the active network is metered; an empty string matches
                // neither and is returned as is.
                if (networkType.contains("mobile")) {
                    final String generation = getMobileNetworkGeneration(context);
                    return networkType + " (" + generation + ")";
                } else if (networkType.contains("wifi") && connectivityManager.isActiveNetworkMetered()) {
                    return networkType + " (metered)";
                }

                return networkType;
            }
        }).addNewApiImplementation(Build.VERSION_CODES.P, new AndroidCompatibilityHandler.APIImplementation<String>() {
            @Override
            public String onApiMatch() {
                String networkType = "none";
                if (isConnected) {

                    final NetworkCapabilities networkCapabilities = getActiveNetworkCapabilities(ConnectivityInfoProvider.this, context);
                    // Connected but with no capabilities for the active network still reports
                    // 'none'.
                    if (networkCapabilities == null) {
                        return networkType;
                    }

                    final boolean transportCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    final boolean transportWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    final boolean transportBluetooth = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
                    final boolean transportEthernet = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    final boolean transportVpn = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    final boolean transportWifiAware = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE);
                    final boolean transportLowpan = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN);

                    // Transports are checked in a fixed priority, so a network reporting both
                    // Wi-Fi and VPN is labelled 'wifi'; a connected network with none of the
                    // listed transports keeps 'none'.
                    if (transportCellular) {
                        networkType = "mobile";
                        final String genString = getMobileNetworkGeneration(context);
                        // Unlike the default branch there is no space before the suffix, and an
                        // 'unknown' generation is dropped, giving e.g. 'mobile(4g)' or just
                        // 'mobile'.
                        if (!genString.equals("unknown")) {
                            networkType += "(" + genString + ")";
                        }
                    } else if (transportWifi) {
                        if (connectivityManager.isActiveNetworkMetered()) {
                            networkType = "wifi(metered)";
                        } else {
                            networkType = "wifi";
                        }
                    } else if (transportBluetooth) {
                        networkType = "bluetooth";
                    } else if (transportEthernet) {
                        networkType = "ethernet";
                    } else if (transportVpn) {
                        networkType = "vpn";
                    } else if (transportWifiAware) {
                        networkType = "wifi aware";
                    } else if (transportLowpan) {
                        networkType = "lowpan";
                    }
                }

                return networkType;
            }
        }).run();
    }

    public String getMobileNetworkGeneration(Context context) {
        return new AndroidCompatibilityHandler<String>(new AndroidCompatibilityHandler.APIImplementation<String>() {
            @SuppressLint("MissingPermission")
            @Override
            public String onApiMatch() {
                // Below API 29 no permission check is made; the generation is looked up only on a
                // connected network that is not Wi-Fi, otherwise the answer is 'none', and a
                // missing TelephonyManager gives 'unknown'.
                if (isConnected(context) && !isWifiConnected(context)) {
                    TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

                    if (tm == null) {
                        return "unknown";
                    }

                    // getNetworkType is the pre-29 call; the API 29 branch uses getDataNetworkType
                    // instead.
                    int type = tm.getNetworkType();

                    return resolveMobileGeneration(ConnectivityInfoProvider.this, type);
                }

                return "none";
            }
        }).addNewApiImplementation(Build.VERSION_CODES.Q, new AndroidCompatibilityHandler.APIImplementation<String>() {
            @SuppressLint("MissingPermission")
            @Override
            public String onApiMatch() {
                // Checked before any connectivity test, so without the phone-state permission the
                // answer is 'unknown' even when offline, and getDataNetworkType is never called.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return "unknown";
                }

                if (isConnected(context) && !isWifiConnected(context)) {
                    TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

                    if (tm == null) {
                        return "unknown";
                    }

                    int type = tm.getDataNetworkType();
                    return resolveMobileGeneration(ConnectivityInfoProvider.this, type);
                }

                return "none";
            }
        }).run();
    }

    /**
     * Requires only general connectivity, not Wi-Fi specifically, before asking WifiManager;
     * returns null when disconnected or when no connection info is available, and otherwise the
     * SSID string exactly as WifiManager gives it.
     */
    public String getWifiSSID(Context context) {
        if (isConnected(context)) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getSSID();
            }
        }

        return null;
    }

    public boolean isConnected(Context context) {
        return new AndroidCompatibilityHandler<Boolean>(new AndroidCompatibilityHandler.APIImplementation<Boolean>() {
            @Override
            public Boolean onApiMatch() {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Before API 29, connected means the active NetworkInfo exists and reports itself
                // connected.
                return (networkInfo != null && networkInfo.isConnected());
            }
        }).addNewApiImplementation(Build.VERSION_CODES.Q, new AndroidCompatibilityHandler.APIImplementation<Boolean>() {
            @Override
            public Boolean onApiMatch() {
                // From API 29, connected means the active network has a Wi-Fi, cellular, Ethernet
                // or Bluetooth transport; a network with only other transports, such as VPN,
                // counts as disconnected.
                NetworkCapabilities networkCapabilities = getActiveNetworkCapabilities(ConnectivityInfoProvider.this, context);
                if (networkCapabilities == null) {
                    return false;
                } else {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
                }
            }
        }).run();
    }

    public boolean isMobileConnected(Context context) {
        return new AndroidCompatibilityHandler<Boolean>(new AndroidCompatibilityHandler.APIImplementation<Boolean>() {
            @Override
            public Boolean onApiMatch() {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected();
            }
        }).addNewApiImplementation(Build.VERSION_CODES.P, new AndroidCompatibilityHandler.APIImplementation<Boolean>() {
            @Override
            public Boolean onApiMatch() {
                // From API 28 any active network with a cellular transport counts, without a
                // separate connected check.
                NetworkCapabilities networkCapabilities = getActiveNetworkCapabilities(ConnectivityInfoProvider.this, context);
                if (networkCapabilities == null) {
                    return false;
                } else {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        }).run();
    }

    public boolean isRoaming(Context context) {
        return new AndroidCompatibilityHandler<Boolean>(new AndroidCompatibilityHandler.APIImplementation<Boolean>() {
            @Override
            public Boolean onApiMatch() {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Before API 28 the NetworkInfo roaming flag counts only on a connected network.
                return networkInfo != null && networkInfo.isConnected() && networkInfo.isRoaming();
            }
        }).addNewApiImplementation(Build.VERSION_CODES.P, new AndroidCompatibilityHandler.APIImplementation<Boolean>() {
            @Override
            public Boolean onApiMatch() {
                final NetworkCapabilities networkCapabilities = getActiveNetworkCapabilities(ConnectivityInfoProvider.this, context);

                if (networkCapabilities == null) {
                    return false;
                } else {
                    // From API 28, roaming is the absence of NET_CAPABILITY_NOT_ROAMING, still
                    // gated by isConnected, which on API 28 uses NetworkInfo and from 29 uses
                    // transports.
                    return isConnected(context) && !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
                }
            }
        }).run();
    }

    public boolean isWifiConnected(Context context) {
        return new AndroidCompatibilityHandler<Boolean>(new AndroidCompatibilityHandler.APIImplementation<Boolean>() {
            @Override
            public Boolean onApiMatch() {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected();
            }
        }).addNewApiImplementation(Build.VERSION_CODES.P, new AndroidCompatibilityHandler.APIImplementation<Boolean>() {
            @Override
            public Boolean onApiMatch() {
                final NetworkCapabilities networkCapabilities = getActiveNetworkCapabilities(ConnectivityInfoProvider.this, context);

                if (networkCapabilities == null) {
                    return false;
                } else {
                    // Like isMobileConnected, this branch tests only the active network's
                    // transport, here Wi-Fi.
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            }
        }).run();
    }

    /**
     * Forwards to the instance method on the given provider; the parameter's name obscures the
     * class name, so the call below is an instance call.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private static NetworkCapabilities getActiveNetworkCapabilities(ConnectivityInfoProvider ConnectivityInfoProvider, Context context) {
        return ConnectivityInfoProvider.queryActiveNetworkCapabilities(context);
    }

    /**
     * Protected and static, forwarding to the private mapper on the given provider instance.
     */
    protected static String resolveMobileGeneration(ConnectivityInfoProvider ConnectivityInfoProvider, int networkType) {
        return ConnectivityInfoProvider.mapNetworkTypeToGeneration(networkType);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private NetworkCapabilities queryActiveNetworkCapabilities(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        // No active network yields null, which every caller turns into false or 'none'.
        if (activeNetwork == null) {
            ILog.i("No active network found");
            return null;
        } else {
            return connectivityManager.getNetworkCapabilities(activeNetwork);
        }
    }

    private String mapNetworkTypeToGeneration(int type) {
        // Groups TelephonyManager network types into generation labels: IWLAN counts as 4g, NR as
        // 5g, and any other value, including NETWORK_TYPE_UNKNOWN, maps to 'unknown'.
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "unknown";
        }
    }
}
