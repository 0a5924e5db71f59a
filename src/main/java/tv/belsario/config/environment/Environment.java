package tv.belsario.config.environment;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import tv.belsario.config.environment.net.INetworkManager;
import tv.belsario.config.environment.net.NetworkInfo;
import tv.belsario.config.environment.net.NetworkManagerFactory;

/**
 * class Environment
 * <p>
 * This is the main entry point for interactions with the application environment.
 * <p>
 * This class tracks the following:
 * - Application state
 * - Network state
 */
public final class Environment {
    /**
     * Created at class load, so getAppStateMonitor never returns null. It sees no lifecycle events
     * until init registers it.
     */
    private static AppStateMonitor appStateMonitor = new AppStateMonitor();
    private static Application context;
    /**
     * Created once at class load, before init. Tests can replace it through inject.
     */
    private static INetworkManager networkManager = NetworkManagerFactory.create();

    public static void init(@NonNull Application application) {
        // NOTE: Store a reference to the application instance, it is used to set up
        //       callbacks to track Activity state.
        context = application;
        // Call init once per process. Each call registers the monitor again, and a second
        // registration would count every start and stop twice.
        context.registerActivityLifecycleCallbacks(appStateMonitor);

        // Initialize NetworkManager
        networkManager.init(application);
    }

    @Nullable
    public static Application getApplicationContext() {
        // Null until init has been called.
        return context;
    }

    @NonNull
    public static AppStateMonitor getAppStateMonitor() {
        return appStateMonitor;
    }

    @NonNull
    public static NetworkInfo getNetworkInfo() {
        // Before init this holds only the values read when the network manager was constructed.
        return networkManager.getNetworkInfo();
    }

    /**
     * Return whether the device is currently connected (over Wifi or Ethernet) to the local network
     * and thus suitable for communication with other TV devices within the local network.
     */
    public static boolean isConnectedToLocalNetwork() {
        return networkManager.isConnectedToLocalNetwork();
    }

    /**
     * Return whether the device is currently connected (over Mobile) to the Cellular network.
     */
    public static boolean isConnectedToCellularNetwork() {
        return networkManager.isConnectedToCellularNetwork();
    }

    public static void addNetworkChangeCallback(@NonNull INetworkManager.NetworkChangeCallback callback) {
        networkManager.addNetworkChangeCallback(callback);
    }

    public static void removeNetworkChangeCallback(@NonNull INetworkManager.NetworkChangeCallback callback) {
        networkManager.removeNetworkChangeCallback(callback);
    }

    @VisibleForTesting
    static void inject(INetworkManager mockNetworkManager) {
        // Swaps the manager behind every static method. Callbacks added to the previous manager
        // stay with it.
        networkManager = mockNetworkManager;
    }
}
