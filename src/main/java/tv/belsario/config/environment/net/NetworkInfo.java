/*
 * Holds one snapshot of the device's active network: SSID, BSSID, internal and external IP
 * addresses, plus a connection state and type coded as small ints. Setters are package-private, so
 * outside the package the object is read-only, while the managers here build a new or copied
 * instance, fill it and publish it. The static converters turn an Android network info into the
 * state and type codes, and the two isConnected checks combine those codes to tell a local-network
 * link from a cellular one. equals compares every field, while connectionStateIsEqualTo compares
 * only state and type.
 */
package tv.belsario.config.environment.net;

import android.net.ConnectivityManager;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * NetworkInfo
 * <p>
 * This class stores information about the Network which is currently active for the device, eg: WiFi.
 */
public class NetworkInfo {
    // Constants
    @IntDef({CONNECTED, DISCONNECTED, CONNECTING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionState {}
    /**
     * State codes run 0 to 2 and type codes 0 to 3; the IntDef annotations are source-only, so
     * other ints are not rejected at runtime and print as UNKNOWN.
     */
    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    @IntDef({NONE, MOBILE, WIFI, ETHERNET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionType {}
    public static final int NONE = 0;
    public static final int MOBILE = 1;
    public static final int WIFI = 2;
    public static final int ETHERNET = 3;

    // Properties
    private String ssid;
    private String bssid;
    private String internalIpAddress;
    private String externalIpAddress;

    /* Constant indicating network connectivity state */
    private int connectionState;
    /**
     * One of the ConnectionType codes; NONE also stands for any Android network type the converter
     * does not map.
     */
    private int connectionType;

    /**
     * Starts as an empty, disconnected record with type NONE, which the managers then fill through
     * the setters.
     */
    NetworkInfo() {
        this("", "","", "", DISCONNECTED, NONE);
    }

    NetworkInfo(@NonNull String ssid, @NonNull String bssid,
                @NonNull String internalIpAddress, @NonNull String externalIpAddress,
                @ConnectionState int connectionState, @ConnectionType int connectionType) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.internalIpAddress = internalIpAddress;
        this.externalIpAddress = externalIpAddress;
        this.connectionState = connectionState;
        this.connectionType = connectionType;
    }

    /**
     * Copies each field; since the fields are strings and ints, setting a value on the copy leaves
     * the source untouched, which lets a manager change one field by publishing a modified copy.
     */
    NetworkInfo(@NonNull NetworkInfo networkInfo) {
        this(networkInfo.ssid, networkInfo.bssid, networkInfo.internalIpAddress,
                networkInfo.externalIpAddress, networkInfo.connectionState,
                networkInfo.connectionType);
    }

    @NonNull
    public String getSsid() {
        return ssid;
    }

    void setSsid(@NonNull String ssid) {
        this.ssid = ssid;
    }

    @NonNull
    public String getBssid() {
        return bssid;
    }

    void setBssid(@NonNull String bssid) {
        this.bssid = bssid;
    }

    @NonNull
    public String getInternalIpAddress() {
        return internalIpAddress;
    }

    void setInternalIpAddress(@NonNull String internalIpAddress) {
        this.internalIpAddress = internalIpAddress;
    }

    @NonNull
    public String getExternalIpAddress() {
        return externalIpAddress;
    }

    void setExternalIpAddress(@NonNull String externalIpAddress) {
        this.externalIpAddress = externalIpAddress;
    }

    public @ConnectionState int getConnectionState() {
        return connectionState;
    }

    void setConnectionState(@ConnectionState int connectionState) {
        this.connectionState = connectionState;
    }

    public @ConnectionType int getConnectionType() {
        return connectionType;
    }

    void setConnectionType(@ConnectionType int connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * True only when CONNECTED with WIFI or ETHERNET; a Wi-Fi that is still CONNECTING, or a
     * connected MOBILE link, gives false.
     */
    public boolean isConnectedToLocalNetwork() {
        return (CONNECTED == getConnectionState() &&
                (((WIFI == getConnectionType()) || (ETHERNET == getConnectionType()))));
    }

    /**
     * True only for CONNECTED with type MOBILE; a CONNECTING mobile link does not count.
     */
    public boolean isConnectedToCellularNetwork() {
        return (CONNECTED == getConnectionState() &&
                (MOBILE== getConnectionType()));
    }

    @Override
    public boolean equals(Object obj) {

        // A null argument also fails this instanceof test and returns false.
        if (!(obj instanceof NetworkInfo)) {
            return false;
        }

        NetworkInfo other = (NetworkInfo)obj;

        // The string comparisons need this object's fields to be non-null, as the NonNull
        // constructor parameters and setters ask. Two snapshots that differ only in external IP
        // are not equal.
        return (ssid.equals(other.ssid))
                && bssid.equals(other.bssid)
                && internalIpAddress.equals(other.internalIpAddress)
                && externalIpAddress.equals(other.externalIpAddress)
                && (connectionState == other.connectionState)
                && (connectionType == other.connectionType);
    }

    /**
     * Compare connection state and connection type with other network info.
     *
     * @param other the network info to compare with, may be null.
     * @return true if connection states and types are equal, false otherwise.
     */
    public boolean connectionStateIsEqualTo(@Nullable NetworkInfo other) {
        // Ignores addresses: a CONNECTED Wi-Fi info with SSID a and one with SSID b compare equal
        // here, while a null argument gives false.
        return (null != other &&
                (connectionState == other.connectionState
                        && connectionType == other.connectionType));
    }

    // Overrides

    @Override
    public String toString() {
        // Codes are printed as names through the two helpers below, so state 2 and type 3 appear
        // as CONNECTED and ETHERNET.
        return String.format(
                "[ssid=%s, bssid=%s, internal_ip=%s, external_ip=%s, connectionState=%s, connectionType=%s]",
                ssid, bssid, internalIpAddress, externalIpAddress, getConnectionStateString(),
                getConnectionTypeString());
    }

    private String getConnectionStateString() {
        switch (connectionState) {
            case DISCONNECTED:
                return "DISCONNECTED";
            case CONNECTING:
                return "CONNECTING";
            case CONNECTED:
                return "CONNECTED";
            default:
                // Reached only for an int outside the three state codes.
                return "UNKNOWN";
        }
    }

    private String getConnectionTypeString() {
        switch (connectionType) {
            case NONE:
                return "NONE";
            case MOBILE:
                return "MOBILE";
            case WIFI:
                return "WIFI";
            case ETHERNET:
                return "ETHERNET";
            default:
                return "UNKNOWN";
        }
    }

    // Class methods

    /**
     * Converts to coded values from the more convoluted checks in NetworkInfo.
     * @param networkInfo Android {@link android.net.NetworkInfo} object.
     * @return Implementation defined connection state {@link ConnectionState}.
     */
    static @ConnectionState int toConnectionState(@Nullable android.net.NetworkInfo networkInfo) {
        // No active network counts as DISCONNECTED.
        if (null == networkInfo) {
            return DISCONNECTED;
        } else if (!networkInfo.isConnected() && networkInfo.isConnectedOrConnecting()) {
            // Example: a network that is connecting but not yet connected has isConnected false
            // and isConnectedOrConnecting true, giving CONNECTING (1).
            return CONNECTING;
        } else if (networkInfo.isConnected()) {
            return CONNECTED;
        } else {
            // Neither connected nor connecting gives DISCONNECTED (0).
            return DISCONNECTED;
        }
    }

    /**
     * Converts to coded values from the more convoluted checks in NetworkInfo.
     * @param networkInfo Android {@link android.net.NetworkInfo} object.
     * @return Implementation defined connection type {@link ConnectionType}.
     */
    static @ConnectionType int toConnectionType(@Nullable android.net.NetworkInfo networkInfo) {

        // By default, we assume the connection type is NONE.
        @ConnectionType int connectionTypeResult = NONE;
        // A null input keeps the NONE default.
        if (null == networkInfo) {
            return connectionTypeResult;
        }

        // Process networkInfo
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                connectionTypeResult = MOBILE;
                break;

            case ConnectivityManager.TYPE_WIFI:
                connectionTypeResult = WIFI;
                break;

            case ConnectivityManager.TYPE_ETHERNET:
                connectionTypeResult = ETHERNET;
                break;
        }

        // Any Android type outside mobile, Wi-Fi and Ethernet, such as a VPN or Bluetooth link,
        // falls through the switch and stays NONE, so both isConnected checks report false for it.
        return connectionTypeResult;
    }
}
