/*
 * Keeps the current network info and a list of change listeners shared by the concrete managers.
 * Subclasses build a new snapshot and pass it to onNetworkInfoChange, which replaces the stored
 * snapshot and, unless told not to, hands it to each live listener. getNetworkInfo, listener
 * registration and the change method all synchronize on this object, so they run one at a time.
 */
package tv.belsario.config.environment.net;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import tv.belsario.utils.Logger;

/**
 * NetworkManager
 * <p>
 * This manages the networking for all supported platforms.
 */
abstract class NetworkManager implements INetworkManager {
    // Constants

    protected final String LOG_TAG = this.getClass().getSimpleName();

    // Fields

    @VisibleForTesting
    final List<WeakReference<NetworkChangeCallback>> networkCallbacks = new ArrayList<>();
    /**
     * Replaced whole by onNetworkInfoChange rather than changed in place; starts as the empty,
     * disconnected default until a subclass sets it.
     */
    protected NetworkInfo networkInfo = new NetworkInfo();

    // Methods

    // States

    @NonNull
    public synchronized NetworkInfo getNetworkInfo() {
        // Returns the stored instance itself, not a copy.
        return networkInfo;
    }

    public boolean isConnectedToLocalNetwork() {
        return getNetworkInfo().isConnectedToLocalNetwork();
    }

    public boolean isConnectedToCellularNetwork() {
        return getNetworkInfo().isConnectedToCellularNetwork();
    }

    // Callbacks

    public synchronized void addNetworkChangeCallback(@NonNull NetworkChangeCallback callback) {

        // Check if we already have the same callback added
        for (WeakReference<NetworkChangeCallback> networkCallbackWeakRef : networkCallbacks) {
            // Listeners are held weakly, so one that nothing else references can be collected; its
            // cleared entry is skipped here but stays in the list.
            if ((null != networkCallbackWeakRef)
                    && (null != networkCallbackWeakRef.get())
                    && (networkCallbackWeakRef.get().equals(callback))) {
                Logger.w(LOG_TAG, "Not adding NetworkChangeCallback, callback is already added");
                return;
            }
        }

        // The logged count is the list size plus one, cleared entries included.
        Logger.d(LOG_TAG, String.format(Locale.US,
                "Adding NetworkChangeCallback: %s, count = %d", callback, networkCallbacks.size() + 1));
        networkCallbacks.add(new WeakReference<>(callback));
    }

    public synchronized void removeNetworkChangeCallback(@NonNull NetworkChangeCallback callback) {
        Logger.d(LOG_TAG, String.format(Locale.US,
                "Removing NetworkChangeCallback: %s, count = %d", callback, networkCallbacks.size() - 1));
        for (Iterator<WeakReference<NetworkChangeCallback>> i = networkCallbacks.iterator(); i.hasNext(); ) {
            WeakReference<NetworkChangeCallback> callbackWeakRef = i.next();
            if ((null != callbackWeakRef)
                    && (null != callbackWeakRef.get())
                    && (callbackWeakRef.get().equals(callback))) {
                // Removes only the first matching entry and leaves cleared entries alone; a
                // callback that was never added removes nothing.
                i.remove();
                break;
            }
        }
    }

    // Network change notification

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    void onNetworkInfoChange(@NonNull NetworkInfo updatedNetworkInfo) {
        onNetworkInfoChange(updatedNetworkInfo, true);
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    synchronized void onNetworkInfoChange(@NonNull NetworkInfo updatedNetworkInfo,
                                          boolean notifyCallbacks) {
        Logger.d(LOG_TAG, String.format(Locale.US,
                "onNetworkInfoChange: %s, notifiyCallbacks=%s, callbacks=%d",
                updatedNetworkInfo, notifyCallbacks, networkCallbacks.size()));

        // Stored before any listener runs, so a listener that calls getNetworkInfo sees the new
        // snapshot. No comparison with the old one is made, so an unchanged snapshot is still
        // published.
        networkInfo = updatedNetworkInfo;

        // With false, the snapshot is stored silently; DefaultNetworkManager uses this when it
        // adds the external IP address.
        if (notifyCallbacks) {
            for (WeakReference<NetworkChangeCallback> networkChangeCallbackWeakReference : networkCallbacks) {
                if (null != networkChangeCallbackWeakReference
                        && null != networkChangeCallbackWeakReference.get()) {
                    // Listeners run on the caller's thread while this object's lock is held, so
                    // other threads calling getNetworkInfo wait until every listener returns.
                    networkChangeCallbackWeakReference.get().onNetworkInfoChange(updatedNetworkInfo);
                }
            }
        }
    }
}
