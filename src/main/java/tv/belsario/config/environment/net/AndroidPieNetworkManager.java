/*
 * Keeps the SSID and BSSID in the shared network info correct on Android 9, where reading them
 * from Wi-Fi needs a location permission and location services switched on. init reads both under
 * the object's lock, registers a default-network callback, then hands over to the parent's
 * broadcast handling. The callback caches an SSID found in the network capabilities text and
 * clears that cache when the network is lost. Each later update that reports a connected Wi-Fi or
 * Ethernet link has its SSID and BSSID replaced by live Wi-Fi values when location access allows,
 * with the cached SSID as the fallback.
 */
package tv.belsario.config.environment.net;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.belsario.utils.Logger;
import tv.belsario.utils.NetworkUtils;

/**
 * AndroidPieNetworkManager
 * <p>
 * This manages the networking for Android API 28 (aka 'pie' aka Android 9.0).
 */
@RequiresApi(api = Build.VERSION_CODES.P)
class AndroidPieNetworkManager extends DefaultNetworkManager {

    /**
     * Set by init and null until then, so before init the permission and location checks return
     * false and only the cached SSID can be used.
     */
    private Application context;
    /**
     * Written from the network callback thread and read while updates are built, hence volatile.
     * Holds the last non-empty SSID parsed from the capabilities text; empty means nothing is
     * cached.
     */
    private volatile String hackedSsid = "";

    /**
     * The parent constructor fills SSID and BSSID straight from Wi-Fi; blanking them here keeps
     * them empty until init has run the location checks.
     */
    AndroidPieNetworkManager() {
        networkInfo.setSsid("");
        networkInfo.setBssid("");
    }

    @Override
    public void init(@NonNull Application application) {

        // Store a reference to the application context, it is needed to check location
        // permissions and location services.
        context = application;

        // Fetch the initial SSID and Bssid.
        synchronized (this) {
            // Done under this object's lock, the same one the parent's synchronized getNetworkInfo
            // and onNetworkInfoChange use, so no reader sees the SSID updated without the BSSID.
            networkInfo.setSsid(getSsidUsingLocationPermissionCheck());
            networkInfo.setBssid(getBssidUsingLocationPermissionCheck());
        }

        // Register for connectivity manager updates.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivityManager) {
            // The networkCallback field is set by its initializer before any constructor body
            // runs, so it is non-null by the time init registers it.
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }

        // The parent registers the connectivity broadcast receiver; doing this after context is
        // stored means the updates it triggers can pass the location checks.
        super.init(application);
    }

    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            Logger.v(LOG_TAG, String.format(Locale.US,
                    "\nonAvailable(): \n\tNetwork : %s\n", network));
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            Logger.v(LOG_TAG, String.format(Locale.US,
                    "\nonLosing(): \n\tNetwork     : %s,\n\tmaxMsToLive : %d\n",
                    network, maxMsToLive));
        }

        @Override
        public void onLost(Network network) {
            // Clearing the cache on loss keeps a later update from falling back to the SSID of a
            // network that is gone.
            super.onLost(network);
            Logger.v(LOG_TAG, String.format(Locale.US,
                    "\nonLost(): \n\t Network : %s\n", network));

            // NOTE: Clearing the cached SSID.
            hackedSsid = "";
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            Logger.v(LOG_TAG, "\nonUnavailable()\n");
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            Logger.v(LOG_TAG, String.format(Locale.US,
                    "\nonCapabilitiesChanged(): \n\tNetwork              : %s, \n\tNetworkCapabilities : %s\n",
                    network, networkCapabilities));

            try {
                // Looks for SSID: followed by a quoted value in the capabilities' string form; for
                // text containing SSID: "HomeNet", group 1 is HomeNet.
                Pattern pattern = Pattern.compile("SSID: \"(.*)\"");
                Matcher matcher = pattern.matcher(networkCapabilities.toString());
                if (matcher.find()) {

                    // NOTE: Cache the SSID parsed from the network capabilities.
                    String match = matcher.group(1);
                    // An empty match leaves the previous cache in place, so a capabilities update
                    // with a blank SSID does not wipe a known name.
                    if (!TextUtils.isEmpty(match)) {
                        hackedSsid = match;
                    }
                }
            } catch (Exception e) {
                // A failure while reading the SSID is only logged and the cache keeps its old
                // value; it is not passed back to the system callback.
                Logger.e(LOG_TAG, "Caught Exception reading SSID: " + e.getMessage());
            }
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
            Logger.v(LOG_TAG, String.format(Locale.US,
                    "\nonLinkPropertiesChanged(): \n\tNetwork        : %s,\n\tLinkProperties : %s\n",
                    network, linkProperties));
        }
    };

    /**
     * Overrides the two-argument form, so the parent's one-argument form and its silent
     * external-IP update both pass through here. The values are filled in before the parent stores
     * and publishes the info, so listeners see them; a disconnected or cellular update keeps
     * whatever SSID and BSSID it already carries.
     */
    @Override
    protected void onNetworkInfoChange(@NonNull NetworkInfo updatedNetworkInfo,
                                       boolean notifyCallbacks) {

        // NOTE: If we are connected to a local network, we overwrite the Ssid/Bssid that was set by
        //       DefaultNetworkManager.
        if (updatedNetworkInfo.isConnectedToLocalNetwork()) {
            updatedNetworkInfo.setSsid(getSsidUsingLocationPermissionCheck());
            updatedNetworkInfo.setBssid(getBssidUsingLocationPermissionCheck());
        }

        super.onNetworkInfoChange(updatedNetworkInfo, notifyCallbacks);
    }

    /**
     * Reads the SSID from the Wifi only if location permission is granted and location services
     * are enabled; otherwise, or if the Wifi SSID is empty or "null", the cached SSID is used.
     *
     * @return The SSID.
     */
    @NonNull
    private String getSsidUsingLocationPermissionCheck() {
        // Starts from the cache, so a denied permission, disabled location or blank Wi-Fi value
        // still yields the last SSID seen in the capabilities. Example: permission granted but
        // Wi-Fi returns the text null, so the cached value is returned.
        String ssid = hackedSsid;
        if (isLocationPermissionGranted() && isLocationEnabled()) {
            String wifiSsid = NetworkUtils.getWifiSSID();
            if (!TextUtils.isEmpty(wifiSsid) && !"null".equalsIgnoreCase(wifiSsid)) {
                ssid = NetworkUtils.getWifiSSID();
            }
        }
        return ssid;
    }

    @NonNull
    private String getBssidUsingLocationPermissionCheck() {
        // Unlike the SSID there is no cache: without location access, or when Wi-Fi gives an empty
        // or null value, the result is the empty string.
        String bssid = "";
        if (isLocationPermissionGranted() && isLocationEnabled()) {
            String wifiBssid = NetworkUtils.getWifiBSSID();
            if (!TextUtils.isEmpty(wifiBssid) && !"null".equalsIgnoreCase(wifiBssid)) {
                bssid = wifiBssid;
            }
        }
        return bssid;
    }

    private boolean isLocationPermissionGranted() {
        // Either fine or coarse location is enough; the loop returns true on the first one
        // granted.
        for (String permission : new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION }) {
            // Before init, context is null and every permission counts as not granted.
            if (null != context &&
                    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private boolean isLocationEnabled() {
        if (null != context) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (null != locationManager) {
                // LocationManager.isLocationEnabled needs API 28, which the class-level
                // RequiresApi covers.
                return locationManager.isLocationEnabled();
            }
        }
        // No context or no location service counts as disabled, which sends the SSID getter to its
        // cache and the BSSID getter to the empty string.
        return false;
    }
}
