/*
 * Reads the smart install card's strings from its JSON section, some from top-level keys and some
 * from inside nested "guided" and "multiDevice" objects. Top-level getters delegate straight to
 * JSONReadHelper.readString. Nested getters first fetch the sub-object with
 * JSONObject.getJSONObject and turn any JSONException into an empty Maybe. Every value is looked
 * up again on each call.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class SmartInstallCardConfig {
    /**
     * Key of the nested object that holds the guided variant's title, subtitle and confirm label.
     */
    private final String GUIDED_KEY = "guided";
    /**
     * Key of the nested object that holds the multi-device variant's title, subtitle and help
     * fields.
     */
    private final String MULTI_DEVICE_KEY = "multiDevice";
    @NonNull
    private final JSONObject config;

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
    public Maybe<String> getHelpTitle() {
        return JSONReadHelper.readString(config, "helpTitle");
    }

    @NonNull
    public Maybe<String> getHelpURL() {
        return JSONReadHelper.readString(config, "helpURL");
    }

    @NonNull
    public Maybe<String> getGuidedTitle() {
        // getJSONObject throws when "guided" is missing or is not an object, for example when it
        // holds a string. The catch maps that to Maybe.ofNothing, so callers never see the
        // exception.
        try {
            return JSONReadHelper.readString(config.getJSONObject(GUIDED_KEY), "title");
        } catch (JSONException jsonException) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getGuidedSubtitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject(GUIDED_KEY), "subTitle");
        } catch (JSONException jsonException) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getGuidedConfirmActionLabel() {
        try {
            return JSONReadHelper.readString(config.getJSONObject(GUIDED_KEY), "confirmActionLabel");
        } catch (JSONException jsonException) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getMultiDeviceTitle() {
        try {
            // Same pattern for the multi-device block. Each call looks the sub-object up again, so
            // a missing "multiDevice" key costs one thrown and caught exception per getter call.
            return JSONReadHelper.readString(config.getJSONObject(MULTI_DEVICE_KEY), "title");
        } catch (JSONException jsonException) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getMultiDeviceSubtitle() {
        try {
            // Inside the multi-device block this getter reads the lowercase key "subtitle", while
            // the top-level and guided getters read "subTitle"; the JSON must use each spelling
            // where it is read.
            return JSONReadHelper.readString(config.getJSONObject(MULTI_DEVICE_KEY), "subtitle");
        } catch (JSONException jsonException) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getMultiDeviceHelpTitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject(MULTI_DEVICE_KEY), "helpTitle");
        } catch (JSONException jsonException) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getMultiDeviceHelpURL() {
        try {
            return JSONReadHelper.readString(config.getJSONObject(MULTI_DEVICE_KEY), "helpURL");
        } catch (JSONException jsonException) {
            return Maybe.ofNothing();
        }
    }
}
