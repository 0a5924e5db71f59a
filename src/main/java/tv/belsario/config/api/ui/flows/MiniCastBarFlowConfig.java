/*
 * Reads mini cast bar flow settings from the flow JSON: one top-level device filter flag and a
 * "visible" flag for each of five bar states. The state getters follow the path "state", then the
 * state name, then "visible". They return Maybe.ofNothing() when "state" is absent or not an
 * object, because getJSONObject then throws JSONException. A missing state name falls back to an
 * empty object instead. Values are read from the JSON on each call and are not cached.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class MiniCastBarFlowConfig {
    @NonNull
    private final JSONObject config;

    /**
     * Package-private. UIFlowConfig builds this from its "miniCastBar" sub-object.
     */
    MiniCastBarFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    /**
     * This reads a top-level key, so it needs no "state" lookup and no JSONException handling.
     */
    @NonNull
    public Maybe<Boolean> getShowOnlyNonChromeCastDevices() {
        return JSONReadHelper.readBoolean(config, "showOnlyNonChromeCastDevices");
    }

    /**
     * The state names match those under "state" in the card config, but this reads a separate JSON
     * root supplied by UIFlowConfig.
     */
    @NonNull
    public Maybe<Boolean> getNoDeviceAvailableStateVisibility() {
        try {
            JSONObject noDeviceAvailableObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "noDeviceAvailable").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readBoolean(noDeviceAvailableObject, "visible");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<Boolean> getNotConnectedStateVisibility() {
        try {
            JSONObject notConnectedObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "notConnected").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readBoolean(notConnectedObject, "visible");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<Boolean> getConnectedStateVisibility() {
        try {
            JSONObject connectedObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "connected").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readBoolean(connectedObject, "visible");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<Boolean> getConnectingStateVisibility() {
        try {
            JSONObject connectingObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "connecting").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readBoolean(connectingObject, "visible");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<Boolean> getPlayingStateVisibility() {
        try {
            JSONObject playingObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "playing").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readBoolean(playingObject, "visible");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }
}
