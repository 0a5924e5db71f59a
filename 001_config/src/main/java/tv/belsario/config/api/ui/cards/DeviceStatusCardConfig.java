/*
 * Exposes the device status card's text labels by reading named string keys from a wrapped JSON
 * object at each call, returning an empty Maybe when a key is absent or unreadable.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class DeviceStatusCardConfig {

    /**
     * Nothing is parsed up front; every getter looks its key up in this object, so later changes
     * to the same JSONObject show up in later calls.
     */
    @NonNull
    private final JSONObject config;

    DeviceStatusCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getSelectedText() {
        // The lookup tries the exact key first and then a case-insensitive match, so
        // "SelectedText" in the JSON would also be found.
        return JSONReadHelper.readString(config, "selectedText");
    }

    @NonNull
    public Maybe<String> getPoweringOnText() {
        return JSONReadHelper.readString(config, "poweringOnText");
    }

    @NonNull
    public Maybe<String> getPairingText() {
        return JSONReadHelper.readString(config, "pairingText");
    }

    @NonNull
    public Maybe<String> getInstallingText() {
        return JSONReadHelper.readString(config, "installingText");
    }

    @NonNull
    public Maybe<String> getLaunchingText() {
        return JSONReadHelper.readString(config, "launchingText");
    }

    @NonNull
    public Maybe<String> getConnectingText() {
        return JSONReadHelper.readString(config, "connectingText");
    }

    @NonNull
    public Maybe<String> getConnectedText() {
        return JSONReadHelper.readString(config, "connectedText");
    }

    @NonNull
    public Maybe<String> getNotConnectedText() {
        return JSONReadHelper.readString(config, "notConnectedText");
    }

    @NonNull
    public Maybe<String> getCancelButtonText() {
        return JSONReadHelper.readString(config, "cancelButtonText");
    }

    @NonNull
    public Maybe<String> getDisconnectButtonText() {
        return JSONReadHelper.readString(config, "disconnectButtonText");
    }

    @NonNull
    public Maybe<String> getCompleteButtonText() {
        return JSONReadHelper.readString(config, "completeButtonText");
    }
}
