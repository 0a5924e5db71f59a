/*
 * Reads a device-finding card's layout from the top level and its texts from a nested "text"
 * object. The texts are a title, a subtitle, a confirm label, and separate strings for the
 * single-device and multiple-device cases. Each getter returns a Maybe string. If the "text" entry
 * is missing or is not an object, every text getter returns an empty Maybe.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class FindingCardConfig {
    @NonNull
    private final JSONObject config;

    FindingCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getLayoutType() {
        return JSONReadHelper.readString(config, "layout");
    }

    @NonNull
    public Maybe<String> getCardFindingDeviceTitle() {
        // getJSONObject throws JSONException when "text" is absent or is not an object. Catching
        // it here keeps the exception from reaching the caller.
        try {
            return JSONReadHelper.readString(config.getJSONObject("text"), "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getCardFindingDeviceSubtitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("text"), "subTitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getCardFindingDeviceConfirmActionLabel() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("text"), "confirmActionLabel");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getSingleDevice() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("text"), "singleDevice");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getMultipleDevice() {
        // The key is multipleDevice, in the singular, matching the getter name.
        try {
            return JSONReadHelper.readString(config.getJSONObject("text"), "multipleDevice");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }
}
