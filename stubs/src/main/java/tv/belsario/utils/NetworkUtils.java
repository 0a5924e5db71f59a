/*
 * Stand-in for the maker's utility library: this device's addresses and network.
 */
package tv.belsario.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The Wi-Fi and network lookups read the context given to UtilsManager.init.
 */
public class NetworkUtils {

    /**
     * This device's first non-loopback IPv4 address, or "" when there is none.
     */
    public String getIPV4Address() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger.w("NetworkUtils", "Could not list network interfaces: " + e.getMessage());
        }
        return "";
    }

    /**
     * The connected Wi-Fi's SSID without Android's surrounding quotes, or "" when unknown.
     */
    public static String getWifiSSID() {
        WifiInfo wifiInfo = getWifiInfo();
        String ssid = (null == wifiInfo) ? null : wifiInfo.getSSID();
        if (null == ssid || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The connected Wi-Fi's BSSID, or "" when unknown.
     */
    public static String getWifiBSSID() {
        WifiInfo wifiInfo = getWifiInfo();
        String bssid = (null == wifiInfo) ? null : wifiInfo.getBSSID();
        return (null == bssid) ? "" : bssid;
    }

    /**
     * The active network, or null when there is none or before UtilsManager.init.
     */
    public static NetworkInfo getActiveNetworkInfo() {
        Context context = UtilsManager.getContext();
        if (null == context) {
            return null;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (null == connectivityManager) ? null : connectivityManager.getActiveNetworkInfo();
    }

    private static WifiInfo getWifiInfo() {
        Context context = UtilsManager.getContext();
        if (null == context) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return (null == wifiManager) ? null : wifiManager.getConnectionInfo();
    }
}
