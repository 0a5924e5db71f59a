package tv.belsario.config.environment.net;

import android.os.Build;
import android.support.annotation.NonNull;

/**
 * NetworkManagerFactory
 * <p>
 * Creates the NetworkManager for the platform the app runs on.
 */
public class NetworkManagerFactory {

    @NonNull
    public static INetworkManager create() {
        // Android API 28 (P) hides the Wifi SSID without location access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new AndroidPieNetworkManager();
        }
        return new DefaultNetworkManager();
    }
}
