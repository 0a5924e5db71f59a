/*
 * Gives typed, optional access to the smart-install card's settings, all held in one JSON object.
 * Top-level texts are read straight from that object. The guided and multi-device texts come from
 * nested objects under "guided" and "multiDevice". Each getter reads the JSON again on every call
 * and returns a Maybe, so callers must handle an absent value rather than null.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class SmartInstallCardConfig {

    private final String GUIDED_KEY = "guided";
    private final String MULTI_DEVICE_KEY = "multiDevice";

    @NonNull
    private final JSONObject config;

    /**
     * Keeps the given object itself, not a copy, so later edits to it show through every getter.
     * The constructor is package-private, so instances are built inside this package, as
     * UICardConfig does.
     */
    SmartInstallCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getLayoutType() {
        return JSONReadHelper.readString(config, "layout");
    }

    @NonNull
    public Maybe<String> getTitle() {
        return JSONReadHelper.readString(config, "title");
    }

    @NonNull
    public Maybe<String> getSubtitle() {
        return JSONReadHelper.readString(config, "subTitle");
    }

    @NonNull
    public Maybe<String> getConfirmActionLabel() {
        return JSONReadHelper.readString(config, "confirmActionLabel");
    }

    @NonNull
    public Maybe<String> getGuidedTitle() {
        try {
            // getJSONObject throws JSONException when "guided" is absent or is not an object, and
            // the catch turns that into an empty Maybe instead of letting the exception reach the
            // caller.
            return JSONReadHelper.readString(config.getJSONObject(GUIDED_KEY), "title");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getGuidedSubtitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject(GUIDED_KEY), "subTitle");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getGuidedConfirmActionLabel() {
        try {
            return JSONReadHelper.readString(config.getJSONObject(GUIDED_KEY), "confirmActionLabel");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getMultiDeviceTitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject(MULTI_DEVICE_KEY), "title");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getMultiDeviceSubtitle() {
        try {
            // This nested key is lowercase "subtitle", while the top-level and guided getters read
            // "subTitle". JSON keys are case-sensitive, so the config must spell each one exactly
            // as it is read here.
            return JSONReadHelper.readString(config.getJSONObject(MULTI_DEVICE_KEY), "subtitle");
        } catch (JSONException ex) {
            return Maybe.ofNothing();
        }
    }
}
