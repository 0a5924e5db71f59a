/*
 * Exposes the cast bar's per-state texts and playing-state options from a JSON object whose
 * settings all sit under a "state" object. The states are "noDeviceAvailable", "notConnected"
 * (split further into "singleDevice" and "multipleDevice"), "connected", "connecting" and
 * "playing". Every getter walks from the root to its state on each call, with nothing cached. Each
 * one wraps its result in a Maybe, so a missing "state" object comes back as an empty Maybe
 * instead of an exception.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class CastBarCardConfig {

    @NonNull
    private final JSONObject config;

    /**
     * Stores the given object, not a copy; the constructor is package-private, so instances are
     * built inside this package, as UICardConfig does.
     */
    CastBarCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getNoDeviceAvailableTitle() {
        try {
            // Only the root "state" lookup can throw, because getJSONObject fails when that key is
            // missing or is not an object. The state itself is read with readJSONObject and an
            // empty default, so a missing "noDeviceAvailable" only means "title" is read from an
            // empty object.
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "noDeviceAvailable").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(stateCfg, "title");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getNoDeviceAvailableSubTitle() {
        try {
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "noDeviceAvailable").getValueOrDefault(new JSONObject());
            // Subtitles on this card use the lowercase key "subtitle".
            return JSONReadHelper.readString(stateCfg, "subtitle");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getNotConnectedSingleDeviceTitle() {
        try {
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "notConnected").getValueOrDefault(new JSONObject());
            // Two levels sit below "state" here, "notConnected" and then "singleDevice", and each
            // falls back to an empty object. Example:
            // {"state":{"notConnected":{"singleDevice":{"title":"Pick a TV"}}}} yields "Pick a
            // TV". With "singleDevice" absent, the title is read from an empty object; with
            // "state" absent, the catch returns nothing.
            JSONObject singleDevice = JSONReadHelper.readJSONObject(stateCfg, "singleDevice").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(singleDevice, "title");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getNotConnectedSingleDeviceSubTitle() {
        try {
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "notConnected").getValueOrDefault(new JSONObject());
            JSONObject singleDevice = JSONReadHelper.readJSONObject(stateCfg, "singleDevice").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(singleDevice, "subtitle");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getNotConnectedMultipleDeviceTitle() {
        try {
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "notConnected").getValueOrDefault(new JSONObject());
            // Follows the same path as the single-device getters except that the last step reads
            // "multipleDevice", so the one-device and many-device cases can carry different texts.
            JSONObject multipleDevice = JSONReadHelper.readJSONObject(stateCfg, "multipleDevice").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(multipleDevice, "title");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getNotConnectedMultipleDeviceSubTitle() {
        try {
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "notConnected").getValueOrDefault(new JSONObject());
            JSONObject multipleDevice = JSONReadHelper.readJSONObject(stateCfg, "multipleDevice").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(multipleDevice, "subtitle");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConnectedTitle() {
        try {
            // Reads "connected" directly under "state", one level shallower than the not-connected
            // texts.
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "connected").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(stateCfg, "title");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConnectedSubTitle() {
        try {
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "connected").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(stateCfg, "subtitle");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConnectingTitle() {
        try {
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "connecting").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(stateCfg, "title");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getConnectingSubTitle() {
        try {
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "connecting").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(stateCfg, "subtitle");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    /**
     * The playing state holds both texts and the three playback options below, all read from the
     * same "playing" object.
     */
    @NonNull
    public Maybe<String> getPlayingTitle() {
        try {
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "playing").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(stateCfg, "title");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getPlayingSubTitle() {
        try {
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "playing").getValueOrDefault(new JSONObject());
            return JSONReadHelper.readString(stateCfg, "subtitle");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<Boolean> disablePlayPauseButtonForLiveContent() {
        try {
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "playing").getValueOrDefault(new JSONObject());
            // Read as a boolean through readBoolean. The Maybe carries no default, so the caller
            // decides what an unset flag means.
            return JSONReadHelper.readBoolean(stateCfg, "disablePlayPauseButtonForLiveContent");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<Boolean> showProgressBarAtTop() {
        try {
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "playing").getValueOrDefault(new JSONObject());
            // The key "showProgressBarAtTop" must sit inside state.playing; if it is placed at the
            // root or in another state, this getter does not see it.
            return JSONReadHelper.readBoolean(stateCfg, "showProgressBarAtTop");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getPlayActionButtonTypeForLiveContent() {
        try {
            JSONObject stateCfg = JSONReadHelper.readJSONObject(config.getJSONObject("state"), "playing").getValueOrDefault(new JSONObject());
            // Returns the raw string with no check against a set of allowed values, so
            // interpreting it is left to the caller.
            return JSONReadHelper.readString(stateCfg, "playActionButtonTypeForLiveContent");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }
}
