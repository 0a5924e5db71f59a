package tv.belsario.config.environment.net;

import android.app.Application;
import android.support.annotation.NonNull;

/**
 * INetworkManager
 * <p>
 * This interface describes the functionality of the Belsario NetworkManager.
 */
public interface INetworkManager {
    // INNER CLASSES

    interface NetworkChangeCallback {
        /**
         * In NetworkManager this is called while the manager's lock is held. It receives the same
         * instance the manager has just stored as current.
         */
        void onNetworkInfoChange(@NonNull NetworkInfo networkInfo);
    }

    // Init
    void init(@NonNull Application application);

    // NetworkInfo
    @NonNull
    NetworkInfo getNetworkInfo();
    boolean isConnectedToLocalNetwork();
    boolean isConnectedToCellularNetwork();

    // NetworkChangeCallbacks
    void addNetworkChangeCallback(@NonNull NetworkChangeCallback callback);
    /**
     * Matching uses equals on the registered callback, not identity.
     */
    void removeNetworkChangeCallback(@NonNull NetworkChangeCallback callback);
}
