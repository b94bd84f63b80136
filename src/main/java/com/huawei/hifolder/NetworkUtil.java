/*
 * Static helpers that inspect connectivity through ConnectivityManager and WifiManager, classify
 * the active network, detect metered Wi-Fi, look up a mobile proxy and probe hosts.
 * refreshNetworkState is the path that writes the shared static state. It resets proxyState,
 * classifies the active network into psType, and for non-Wi-Fi networks lets configureProxy store
 * the system proxy in cachedProxy. getPsType, isProxyConfigured and getProxyIfNeeded run that
 * refresh before reading whenever they get a non-null context. Metered detection calls a vendor
 * class through reflection. Reachability checks either open a TLS socket or probe a public DNS
 * address.
 */
package com.huawei.hifolder;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class NetworkUtil {
    private static final String TAG = "NetworkUtil";

    private static final String ANDROID_VERSION = "Android/1.0";

    private static final int IP_ADDRESS_NUMBER_MAX = 4; // Number of octets in an IPv4 address

    private static final String IOE = "IOException!";

    /**
     * Return codes of classifyNetworkType; code 0, meaning no connected network, has no constant.
     */
    private static final int NETWORK_WIFI = 1;

    private static final int NETWORK_CDMA = 2;

    private static final int NETWORK_GSM = 3;

    private static final int NETWORK_LTE = 4;

    /**
     * Codes for proxyState: refreshNetworkState resets it to PS_TYPE_DEFAULT, then sets
     * PS_TYPE_PROXY or PS_TYPE_NO_PROXY for non-Wi-Fi networks.
     */
    private static final int PS_TYPE_PROXY = -3;

    private static final int PS_TYPE_NO_PROXY = -2;

    private static final int PS_TYPE_UNKNOWN = -1;

    private static final int PS_TYPE_DEFAULT = 0;

    /**
     * Last network code from classifyNetworkType; stays at -1 until a refresh sees an active
     * network, and keeps its old value when a later refresh finds none.
     */
    private static int psType = PS_TYPE_UNKNOWN;

    private static int proxyState = PS_TYPE_UNKNOWN;

    /**
     * Proxy found by configureProxy; it may be null even while proxyState is PS_TYPE_PROXY, when
     * the mobile proxy has no host or port.
     */
    private static Proxy cachedProxy = null;

    private static final Pattern IPV4_PATTERN = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    /**
     * Created on first use from the first caller's application context and reused afterwards,
     * whatever context later callers pass.
     */
    private static WifiManager wifiManager = null;

    // Get current network information
    private static NetworkInfo queryActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // May be null when no network is active; callers handle that case.
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * Get network type
     * 0 : unattached; 1 : WiFi; 2 : 2G mobile data; 3 : 3G mobile data; 4 : LTE.
     */
    public static int getNetworkType(Context context) {
        // A null network info from the lookup yields 0.
        return classifyNetworkType(queryActiveNetworkInfo(context));
    }

    /**
     * SubType descriptions:
     * 1: GPRS, 2: EDGE, 3: UMTS, 4: CDMA, 5: EVDO_0, 6: EVDO_A, 7: 1xRTT,
     * 8: HSDPA, 9: HSUPA, 10: HSPA, 11: IDEN, 12: EVDO_B, 13: LTE, 14: EHRPD,
     * 15: HSPAP, 16: GSM, 17: TD_SCDMA, 18: IWLAN
     */
    public static int classifyNetworkType(NetworkInfo info) {
        // Stays 0 for a null or disconnected network and for mobile subtypes not listed below,
        // e.g. 16 or 18.
        int networkType = 0;
        if ((info != null) && info.isConnected()) {
            int type = info.getType();

            // Type value 13 is classified the same as TYPE_WIFI.
            if ((TYPE_WIFI == type) || (13 == type)) {
                networkType = NETWORK_WIFI;
            } else if (TYPE_MOBILE == type) {
                int subType = info.getSubtype();
                switch (subType) {
                    case 1: // GPRS
                    case 2: // EDGE
                    case 4: // CDMA
                    case 7: // 1xRTT
                    case 11: // IDEN
                        networkType = NETWORK_CDMA;
                        break;
                    case 13: // LTE
                        networkType = NETWORK_LTE;
                        break;
                    case 3: // UMTS
                    case 5: // EVDO_0
                    case 6: // EVDO_A
                    case 8: // HSDPA
                    case 9: // HSUPA
                    case 10: // HSPA
                    case 12: // EVDO_B
                    case 14: // EHRPD
                    case 15: // HSPAP
                        networkType = NETWORK_GSM;
                        break;
                    default:
                        break;
                }
            } else {
                // Connected networks of any other type keep code 0 and only log.
                AppLogger.info(TAG, "getNetworkType");
            }
        }

        return networkType;
    }

    /**
     * getProxyIfNeeded
     */
    public static Proxy getProxyIfNeeded(Context context) {
        // The check refreshes the network state first, so the proxy is returned only when the
        // active network is mobile with the system proxy enabled, and it can still be null.
        if (isProxyConfigured(context)) {
            return getCachedProxy();
        } else {
            return null;
        }
    }

    public static int getPsType(Context context) {
        // With a null context nothing is refreshed and the last stored code, initially -1, is
        // returned.
        if (context != null) {
            refreshNetworkState(context);
        }
        return psType;
    }

    /**
     * Get user agent string
     */
    public static String getUserAgent() {
        String userAgent = UserAgentHelper.getUserAgent();
        // Covers both a null and an empty helper result.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = ANDROID_VERSION;
        }
        return userAgent;
    }

    public static Proxy getCachedProxy() {
        return cachedProxy;
    }

    private static WifiManager getWifiManager(Context context) {
        if (null == wifiManager) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        return wifiManager;
    }

    /**
     * the signal level of current wifi connection network 0-100
     * -1: it means failed
     */
    public static int getWifiSignalLevel(Context context) {
        // Returns -1 when Wi-Fi is not the connected active network, when there is no connection
        // info, or when any exception is thrown.
        if (isWifiConnected(context)) {
            try {
                WifiManager wifiMgr = getWifiManager(context);

                WifiInfo info = wifiMgr.getConnectionInfo();
                if (null != info) {
                    // The platform helper maps the RSSI onto 100 levels.
                    return WifiManager.calculateSignalLevel(info.getRssi(), 100);
                }
            } catch (Exception ex) {
                AppLogger.error(TAG, "getWifiSignalLevel exception:" + ex.getMessage());
            }
        }

        return -1;
    }

    // Get wlan metered state: 0 unknown, 1 not metered, 2 metered
    public static int getWifiMeteredState(Context context) {
        boolean bisFreeData = false;
        Class<?> classWifiManagerCommonEx;
        Object object;

        try {
            // The class name is picked by the device check; either class must offer
            // getHwMeteredHint(Context) and a no-argument constructor.
            if (DeviceInfo.getInstance().isHonorDevice()) {
                classWifiManagerCommonEx = Class.forName("com.hihonor.android.net.wifi.WifiManagerCommonEx");
            } else {
                classWifiManagerCommonEx = Class.forName("com.huawei.android.net.wifi.WifiManagerCommonEx");
            }

            Method methodGetHwMeteredHint = classWifiManagerCommonEx.getMethod("getHwMeteredHint", Context.class);
            object = classWifiManagerCommonEx.newInstance();
            // A true hint means metered and maps to 2 below, while false maps to 1.
            bisFreeData = (boolean) methodGetHwMeteredHint.invoke(object, context);

        } catch (ClassNotFoundException ex) {
            AppLogger.warn(TAG, "isMeteredWifi ClassNotFoundException, ex: " + ex.toString());
            return 0;
        } catch (NoSuchMethodException ex) {
            AppLogger.warn(TAG, "isMeteredWifi NoSuchMethodException, ex: " + ex.toString());
            return 0;
        } catch (IllegalAccessException ex) {
            AppLogger.warn(TAG, "isMeteredWifi IllegalAccessException: " + ex.toString());
            return 0;
        } catch (IllegalArgumentException ex) {
            AppLogger.warn(TAG, "isMeteredWifi IllegalArgumentException: " + ex.toString());
            return 0;
        } catch (InvocationTargetException ex) {
            AppLogger.warn(TAG, "isMeteredWifi InvocationTargetException: " + ex.toString());
            return 0;
        } catch (InstantiationException ex) {
            AppLogger.warn(TAG, "isMeteredWifi InstantiationException: " + ex.toString());
            return 0;
        }

        return bisFreeData ? 2 : 1;
    }

    // Open the system network settings
    public static void guideConnectNetwork(Context context) {
        // startActivity is called without FLAG_ACTIVITY_NEW_TASK, so only an Activity context
        // proceeds; any other context is logged and ignored.
        if (!(context instanceof Activity)) {
            AppLogger.error(TAG, "error call method.");
            return;
        }

        // An API level of 14 or more from DeviceInfo selects the wireless settings screen with an
        // extra flag; otherwise the general settings screen opens.
        boolean useNewSettings = (DeviceInfo.getInstance().getEmuiApiLevel() >= 14);
        String action = android.provider.Settings.ACTION_SETTINGS;
        try {
            Intent intent;
            if (useNewSettings) {
                action = android.provider.Settings.ACTION_WIRELESS_SETTINGS;
                intent = new Intent(action);
                intent.putExtra("use_emui_ui", true);
            } else {
                intent = new Intent(action);
            }

            // setPackage limits resolution to the settings app; a missing activity or any other
            // failure is caught and only logged.
            intent.setPackage("com.android.settings");
            context.startActivity(intent);
        } catch (IllegalArgumentException ex) {
            AppLogger.error(TAG, "guideConnectNetwork catch IllegalArgumentException ");
        } catch (Exception ex) {
            AppLogger.error(TAG, "guideConnectNetwork catch a exception");
        }
    }

    /**
     * Judge if network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, a missing service, or a missing or disconnected network all give false.
        if (null != context) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (null != connectivityManager) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if ((null != info) && info.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * To verify the URL is ipv4 format
     */
    public static boolean isIpAddress(String url) {
        return IPV4_PATTERN.matcher(url).matches();
    }

    public static boolean isMeteredWifi(Context context) {
        // Only a reflected hint of true counts; the unknown state 0 is treated as not metered.
        return 2 == getWifiMeteredState(context);
    }

    public static boolean isMobileDataConnected(Context context) {
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            // Requires the active network to be mobile; a mobile network that is active but not
            // connected gives false.
            if ((info != null) && (TYPE_MOBILE == info.getType())) {
                isConnected = info.isConnected();
            }
        }

        return isConnected;
    }

    //Judge if can preferred to use data network
    public static boolean isCellularPreferred(Context context) {
        boolean isDataPreferred = false;
        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            if ((info != null) && info.isConnected()) {
                int type = info.getType();

                // Cellular counts as preferred directly, and Wi-Fi only when the reflected hint
                // reports it metered, so metered Wi-Fi is treated like mobile data.
                boolean isMobilePreferred = TYPE_MOBILE == type;
                boolean isWiFiPreferred = (TYPE_WIFI == type) && isMeteredWifi(context);

                isDataPreferred = isMobilePreferred || isWiFiPreferred;
            }
        }

        return isDataPreferred;
    }

    //Checks if the host can be reached.
    public static boolean isHostReachable(String host, int port) {
        // A null or empty host returns false without opening a socket.
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        boolean isReachable = false;
        Socket socket = null;

        try {
            SSLSocketFactory sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            // This overload connects to host:port as part of creating the socket, so connection
            // failures surface as the exceptions below; no TLS handshake is forced, so only the
            // connection itself is tested.
            socket = (SSLSocket) sslSocketFactory.createSocket(host, port);

            if (socket.isConnected()) {
                isReachable = true;
            } else {
                AppLogger.debug(TAG, "OTA host not connected!");
            }
        } catch (IllegalArgumentException ex) {
            AppLogger.debug(TAG, "OTA host IllegalArgumentException!");
        } catch (SecurityException ex) {
            AppLogger.debug(TAG, "OTA host SecurityException!");
        } catch (Exception ex) {
            AppLogger.debug(TAG, "OTA host Exception!");
        } finally {
            // The socket is closed whether or not it connected, and a failure to close is only
            // logged.
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ioe) {
                if (AppLogger.isLoggable()) {
                    AppLogger.info(TAG, "Closeable " + IOE);
                }
            }
        }
        AppLogger.warn(TAG, "OTA host isReachable = " + isReachable);
        return isReachable;
    }

    //Build an IP address string
    private static String buildIpString(int num) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < IP_ADDRESS_NUMBER_MAX; i++) {
            if (i > 0) {
                sb.insert(0, ".");
            }
            sb.insert(0, num);
        }

        return sb.toString();
    }

    //Checks if a public DNS server (114.114.114.114 or 8.8.8.8) can be reached.
    public static boolean isInternetReachable(boolean bUseAlternativeDns) {
        try {
            // The address is a literal, so getByName needs no DNS lookup, and isReachable waits up
            // to 2000 ms.
            InetAddress inetAddress = InetAddress.getByName(
                    bUseAlternativeDns ? buildIpString(114) : buildIpString(8));
            return inetAddress.isReachable(2000);
        } catch (SecurityException ex) {
            AppLogger.error(TAG, "SecurityException in isReachable method!");
        } catch (UnknownHostException ex) {
            AppLogger.error(TAG, "UnknownHostException in isReachable method!");
        } catch (IllegalArgumentException ex) {
            AppLogger.error(TAG, "IllegalArgumentException in isReachable method!");
        } catch (IOException ex) {
            AppLogger.error(TAG, "IOException in isReachable method!");
        }

        // Caught exceptions end here with false; only a probe that completes can return true.
        return false;
    }

    /**
     * A null context or an active network of another type gives false; a Wi-Fi network counts only
     * when it is connected.
     */
    public static boolean isWifiConnected(Context context) {
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if ((info != null) && (TYPE_WIFI == info.getType())) {
                isConnected = info.isConnected();
            }
        }

        return isConnected;
    }

    /**
     * True when the Wi-Fi in use is metered, as a phone's hotspot is.
     */
    public static boolean isHotspotWifi(Context context) {
        // Metered is judged by the platform's isActiveNetworkMetered, not by the reflected hint
        // that isMeteredWifi uses.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return isWifiConnected(context) && connectivityManager != null && connectivityManager.isActiveNetworkMetered();
    }

    /**
     * Return true if WIFI is not metered.
     * Other network will return false, such as Cellular network.
     */
    public static boolean isWifiUnmetered(Context context) {
        // When the reflected hint is unavailable, state 0 counts as not metered, so any connected
        // Wi-Fi returns true.
        return isWifiConnected(context) && !isMeteredWifi(context);
    }

    /**
     * If is use proxy method return true, other return false.
     * Return true: cache the system proxy, or null if none is set;
     * Return false: the cached proxy is left unchanged
     */
    private static boolean configureProxy(NetworkInfo info, Context context) {
        // Only the type is checked, so a mobile network that is not connected still takes the
        // proxy branch when the proxy setting is on.
        int type = info.getType();
        boolean isProxyEnabled = ProxySettings.isProxyEnabled(context);

        if ((TYPE_MOBILE == type) && isProxyEnabled) {
            // Use the system proxy of the mobile network
            String host = android.net.Proxy.getHost(context);
            int port = android.net.Proxy.getPort(context);
            // A host of "proxy" with port 8080 gives an HTTP proxy, while an empty host or port -1
            // caches null and still returns true.
            if ((null != host) && (host.length() > 0) && (-1 != port)) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
                setCachedProxy(proxy);
            } else {
                setCachedProxy(null);
            }

            return true;
        } else {
            return false;
        }
    }

    //Whether the current mobile network uses a proxy
    public static boolean isProxyConfigured(Context context) {
        // Called only to refresh proxyState; with a null context the previous state is read
        // unchanged.
        getPsType(context);
        return proxyState == PS_TYPE_PROXY;
    }

    /**
     * A value set here is overwritten by the next refresh, which isProxyConfigured runs whenever
     * it has a non-null context.
     */
    public static void setProxyState(int state) {
        proxyState = state;
    }

    private static void refreshNetworkState(Context context) {
        // Reset first, so a null network or a Wi-Fi network leaves the state at PS_TYPE_DEFAULT
        // and isProxyConfigured returns false.
        setProxyState(PS_TYPE_DEFAULT);

        NetworkInfo info = queryActiveNetworkInfo(context);
        if (info == null) {
            AppLogger.debug(TAG, "setPsType() info = null");
            return;
        }

        psType = classifyNetworkType(info);
        // Code 0 for a disconnected network also reaches the proxy check here, as do all mobile
        // codes.
        if (NETWORK_WIFI != psType) {
            boolean isProxyUsed = configureProxy(info, context);
            if (isProxyUsed) {
                setProxyState(PS_TYPE_PROXY);
            } else {
                setProxyState(PS_TYPE_NO_PROXY);
            }
        }
    }

    /**
     * getCachedProxy returns this value until configureProxy next replaces it.
     */
    public static void setCachedProxy(Proxy proxy) {
        cachedProxy = proxy;
    }
}
