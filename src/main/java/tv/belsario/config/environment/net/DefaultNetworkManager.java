package tv.belsario.config.environment.net;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import tv.belsario.config.api.ConfigDBException;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.SDKMode;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.NetworkUtils;
import tv.belsario.utils.BelsarioError;

/**
 * DefaultNetworkManager
 * <p>
 * This manages the networking for all supported platforms. If the platform has special
 * requirements (eg: Android API 28), they can override the default implementation of this class.
 */
class DefaultNetworkManager extends NetworkManager {
    /**
     * Last external address from the config fetch. It is cleared on config failure and when no
     * local network is connected.
     */
    private String externalIpAddress = "";

    DefaultNetworkManager() {
        // Snapshot taken at construction, before any broadcast. Fields may be empty or
        // disconnected until the first connectivity update.
        networkInfo = new NetworkInfo(
                NetworkUtils.getWifiSSID(),
                NetworkUtils.getWifiBSSID(),
                ConfigManager.getInstance().getInternalIPV4Address(),
                externalIpAddress,
                NetworkInfo.toConnectionState(NetworkUtils.getActiveNetworkInfo()),
                NetworkInfo.toConnectionType(NetworkUtils.getActiveNetworkInfo()));
        // Registers for the config result so the external address can be filled in once config is
        // available.
        ConfigManager.getInstance().addConfigFetchCallback(configCallback);
    }

    @Override
    public void init(@NonNull Application application) {
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver normally gets the current
        // state right after registering.
        application.registerReceiver(new WifiConnectivityReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private class WifiConnectivityReceiver extends BroadcastReceiver {
        /**
         * Builds a fresh NetworkInfo for every broadcast. Its external address starts empty and is
         * only filled later by configCallback.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // Log arguments
            log(intent);

            // Determine if we have a network change.
            NetworkInfo updatedNetworkInfo = null;

            // NOTE: Extract the connection info from the Intent if possible.
            if (null != intent && intent.hasExtra(ConnectivityManager.EXTRA_NETWORK_INFO)) {
                android.net.NetworkInfo netInfo
                        = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (null != netInfo) {
                    updatedNetworkInfo = new NetworkInfo();
                    updatedNetworkInfo.setConnectionState(NetworkInfo.toConnectionState(netInfo));
                    updatedNetworkInfo.setConnectionType(NetworkInfo.toConnectionType(netInfo));
                    // SSID, BSSID and internal address are set for Wi-Fi, and, as in the fallback
                    // below, for a connected Ethernet.
                    if (netInfo.getType() == ConnectivityManager.TYPE_WIFI || updatedNetworkInfo.isConnectedToLocalNetwork()) {
                        updatedNetworkInfo.setSsid(NetworkUtils.getWifiSSID());
                        updatedNetworkInfo.setBssid(NetworkUtils.getWifiBSSID());
                        updatedNetworkInfo.setInternalIpAddress(ConfigManager.getInstance().getInternalIPV4Address());
                    }
                }
            }

            // NOTE: Still unable to obtain connection info from Intent? Use static calls to NetworkUtils.
            if (null == updatedNetworkInfo) {
                // Fallback when the intent carries no network info. It queries the active network,
                // and fills addresses for a connected Wi-Fi or Ethernet.
                updatedNetworkInfo = new NetworkInfo();
                updatedNetworkInfo.setConnectionState(NetworkInfo.toConnectionState(NetworkUtils.getActiveNetworkInfo()));
                updatedNetworkInfo.setConnectionType(NetworkInfo.toConnectionType(NetworkUtils.getActiveNetworkInfo()));
                if (updatedNetworkInfo.isConnectedToLocalNetwork()) {
                    updatedNetworkInfo.setSsid(NetworkUtils.getWifiSSID());
                    updatedNetworkInfo.setBssid(NetworkUtils.getWifiBSSID());
                    updatedNetworkInfo.setInternalIpAddress(ConfigManager.getInstance().getInternalIPV4Address());
                }
            }

            // Fetch external IP now, now that local IP details are available.
            //
            // NOTE: Only fetch external IP address if we are connected to a local
            //       network.
            if (updatedNetworkInfo.isConnectedToLocalNetwork()) {
                // Each local-network broadcast registers configCallback again. An ACTIVE result
                // then republishes with the external address.
                ConfigManager.getInstance().addConfigFetchCallback(configCallback);
            } else {
                // Clears the field only. The NetworkInfo published below already has an empty
                // external address.
                externalIpAddress = "";
            }

            // Fire change notification.
            onNetworkInfoChange(updatedNetworkInfo);
        }
    }

    // Class Properties

    private ICommandCallback<SDKMode> configCallback = new ICommandCallback<SDKMode>() {
        @Override
        public void onSuccess(SDKMode sdkMode) {
            // The external address is fetched only in ACTIVE mode. Other modes leave the field as
            // it was.
            if (SDKMode.ACTIVE == sdkMode) {

                // Fetch external IP address.
                externalIpAddress = getExternalIpAddress();

                // Update and publish with external IP address.
                NetworkInfo updatedNetworkInfo = new NetworkInfo(getNetworkInfo());
                // Works on a copy of the current info, so only the external address differs from
                // what is stored.
                updatedNetworkInfo.setExternalIpAddress(externalIpAddress);
                // Published without notifying callbacks, so listeners see the new address only
                // through getNetworkInfo.
                onNetworkInfoChange(updatedNetworkInfo, false);
            }
        }

        @Override
        public void onFailure(BelsarioError error) {

            // Clear the externalIp address if we were unable to fetch config
            // information.
            externalIpAddress = "";
        }
    };

    // Private methods

    @NonNull
    private String getExternalIpAddress() {
        // Stays empty when the lookup throws ConfigDBException.
        String externalIpAddress = "";
        try {
            externalIpAddress = ConfigManager.getInstance().getExternalIPV4Address();
        } catch (ConfigDBException e) {
            Logger.e(LOG_TAG, "Error obtaining external IP address");
        }
        return externalIpAddress;
    }

    private void log(@Nullable Intent intent) {

        // Log runtime info.
        String stringExtras = "";
        if (null != intent && null != intent.getExtras()) {
            Bundle extras = intent.getExtras();
            StringBuilder sb = new StringBuilder();
            for (String key : extras.keySet()) {
                sb.append(String.format("%s : %s\n", key, extras.get(key)));
            }
            stringExtras = sb.toString();
        }

        Logger.d(LOG_TAG, "\nCurrent BSSID           : "+ getNetworkInfo().getBssid() +
                "\nNew BSSID                : "+ NetworkUtils.getWifiBSSID() +
                "\nNew NetworkInfo          : "+ NetworkUtils.getActiveNetworkInfo() +
                "\nNetwork Broadcast intent : "+ stringExtras);
    }
}
