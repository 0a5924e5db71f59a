/*
 * Offers the device-status card's labels, each read as an optional string from one key at the top
 * level of a flat JSON object, with no nesting and no exception handling.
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
     * Keeps a reference to the given object, and every getter reads it anew, so changes to that
     * object show in later calls.
     */
    DeviceStatusCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getSelectedText() {
        // Each getter maps to one fixed key such as "selectedText". An absent key is handled by
        // JSONReadHelper.readString, and the getter passes its Maybe result back unchanged.
        return JSONReadHelper.readString(this.config, "selectedText");
    }

    @NonNull
    public Maybe<String> getPoweringOnText() {
        return JSONReadHelper.readString(this.config, "poweringOnText");
    }

    @NonNull
    public Maybe<String> getPairingText() {
        return JSONReadHelper.readString(this.config, "pairingText");
    }

    @NonNull
    public Maybe<String> getInstallingText() {
        return JSONReadHelper.readString(this.config, "installingText");
    }

    @NonNull
    public Maybe<String> getLaunchingText() {
        return JSONReadHelper.readString(this.config, "launchingText");
    }

    @NonNull
    public Maybe<String> getLaunchedText() {
        return JSONReadHelper.readString(this.config, "launchedText");
    }

    @NonNull
    public Maybe<String> getConnectingText() {
        return JSONReadHelper.readString(this.config, "connectingText");
    }

    @NonNull
    public Maybe<String> getConnectedText() {
        return JSONReadHelper.readString(this.config, "connectedText");
    }

    @NonNull
    public Maybe<String> getNotConnectedText() {
        return JSONReadHelper.readString(this.config, "notConnectedText");
    }

    /**
     * The three button labels follow the same pattern as the status texts, under keys ending in
     * "ButtonText".
     */
    @NonNull
    public Maybe<String> getCancelButtonText() {
        return JSONReadHelper.readString(this.config, "cancelButtonText");
    }

    @NonNull
    public Maybe<String> getDisconnectButtonText() {
        return JSONReadHelper.readString(this.config, "disconnectButtonText");
    }

    @NonNull
    public Maybe<String> getCompleteButtonText() {
        return JSONReadHelper.readString(this.config, "completeButtonText");
    }
}
