/*
 * Reads the mini cast bar card's titles, subtitles and playing-state options from the card's JSON
 * on demand, without caching. Every getter walks the same path: the top-level "state" object, then
 * one of five state objects (noDeviceAvailable, notConnected, connected, connecting, playing),
 * then one field inside it. If "state" is missing or is not an object, org.json's getJSONObject
 * throws JSONException and the getter returns Maybe.ofNothing(). If only the named state is
 * missing, an empty object is used and the field read on it decides the result. The stored object
 * is only read here, so any later change to it shows up on the next call.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class MiniCastBarCardConfig {
    @NonNull
    private final JSONObject config;

    /**
     * Package-private. UICardConfig, in the same package, builds this from its "miniCastBar"
     * sub-object, which its readConfigValue declares non-null.
     */
    MiniCastBarCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    /**
     * Example: with {"state":{"noDeviceAvailable":{"title":"T"}}}, readString is asked for "title"
     * in {"title":"T"}. With {} the getJSONObject call throws and Nothing is returned.
     */
    @NonNull
    public Maybe<String> getNoDeviceAvailableTitle() {
        try {
            // The state lookup is repeated in every getter, so a change to this path has to be
            // made in each of them to keep the getters consistent.
            JSONObject noDeviceAvailableObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "noDeviceAvailable").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(noDeviceAvailableObject, "title");
        } catch (JSONException e) {
            // Reached when "state" is absent or not an object, and for any other JSONException
            // raised inside the try block.
            return Maybe.ofNothing();
        }
    }

    /**
     * Follows the same path as the title getter but reads "subtitle" instead of "title".
     */
    @NonNull
    public Maybe<String> getNoDeviceAvailableSubTitle() {
        try {
            JSONObject noDeviceAvailableObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "noDeviceAvailable").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(noDeviceAvailableObject, "subtitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getNotConnectedTitle() {
        try {
            JSONObject notConnectedObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "notConnected").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(notConnectedObject, "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getNotConnectedSubTitle() {
        try {
            JSONObject notConnectedObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "notConnected").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(notConnectedObject, "subtitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConnectedTitle() {
        try {
            JSONObject connectedObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "connected").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(connectedObject, "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConnectedSubTitle() {
        try {
            JSONObject connectedObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "connected").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(connectedObject, "subtitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConnectingTitle() {
        try {
            JSONObject connectingObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "connecting").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(connectingObject, "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConnectingSubTitle() {
        try {
            JSONObject connectingObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "connecting").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(connectingObject, "subtitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    /**
     * The playing state carries five fields: title, subtitle, two booleans and the live-content
     * button type. All five of these getters look up the same "playing" object separately.
     */
    @NonNull
    public Maybe<String> getPlayingTitle() {
        try {
            JSONObject playingObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "playing").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(playingObject, "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getPlayingSubTitle() {
        try {
            JSONObject playingObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "playing").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(playingObject, "subtitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    /**
     * Returns the optional flag as read, with no default applied here, so callers choose what
     * Nothing means.
     */
    @NonNull
    public Maybe<Boolean> disablePlayPauseButtonForLiveContent() {
        try {
            JSONObject playingObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "playing").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readBoolean(playingObject, "disablePlayPauseButtonForLiveContent");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<Boolean> showProgressBarAtTop() {
        try {
            JSONObject playingObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "playing").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readBoolean(playingObject, "showProgressBarAtTop");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    /**
     * Returned as a plain string; this method adds no check of its value.
     */
    @NonNull
    public Maybe<String> getPlayActionButtonTypeForLiveContent() {
        try {
            JSONObject playingObject = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "playing").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(playingObject, "playActionButtonTypeForLiveContent");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }
}
