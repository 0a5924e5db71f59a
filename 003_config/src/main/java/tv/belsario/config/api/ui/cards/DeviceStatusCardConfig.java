/*
 * Reads the status texts and button labels of a device status card from top-level keys of one
 * JSONObject. Each value is returned as a Maybe string through JSONReadHelper.readString. Unlike
 * most card wrappers here, it has no layout getter.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class DeviceStatusCardConfig {

    @NonNull
    private final JSONObject config;

    /**
     * The constructor is package-private and keeps the caller's object rather than a copy, so
     * every getter sees the object's current content.
     */
    DeviceStatusCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    /**
     * Each key is the getter name without its get prefix and with a lowercase first letter; for
     * example, getSelectedText reads selectedText.
     */
    @NonNull
    public Maybe<String> getSelectedText() { return JSONReadHelper.readString(config, "selectedText"); }

    @NonNull
    public Maybe<String> getPoweringOnText() { return JSONReadHelper.readString(config, "poweringOnText"); }

    @NonNull
    public Maybe<String> getPairingText() { return JSONReadHelper.readString(config, "pairingText"); }

    @NonNull
    public Maybe<String> getInstallingText() { return JSONReadHelper.readString(config, "installingText"); }

    @NonNull
    public Maybe<String> getLaunchingText() { return JSONReadHelper.readString(config, "launchingText"); }

    @NonNull
    public Maybe<String> getConnectingText() { return JSONReadHelper.readString(config, "connectingText"); }

    @NonNull
    public Maybe<String> getConnectedText() { return JSONReadHelper.readString(config, "connectedText"); }

    @NonNull
    public Maybe<String> getNotConnectedText() { return JSONReadHelper.readString(config, "notConnectedText"); }

    @NonNull
    public Maybe<String> getCancelButtonText() { return JSONReadHelper.readString(config, "cancelButtonText"); }

    @NonNull
    public Maybe<String> getDisconnectButtonText() { return JSONReadHelper.readString(config, "disconnectButtonText"); }

}
