/*
 * Reads a smart-install card's layout and texts from one JSONObject. The main prompt uses
 * top-level keys, while a nested "manual" object holds a second title, subtitle and confirm label.
 * Each getter returns a Maybe string and looks its key up again on each call.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class SmartInstallCardConfig {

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
    public Maybe<String> getManualTitle() {
        // getJSONObject throws JSONException when "manual" is absent or is not an object. The
        // catch turns that into an empty Maybe, so a card without a manual section reads as having
        // no manual texts.
        try {
            return JSONReadHelper.readString(config.getJSONObject("manual"), "title");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getManualSubtitle() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("manual"), "subTitle");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }

    @NonNull
    public Maybe<String> getManualConfirmActionLabel() {
        try {
            return JSONReadHelper.readString(config.getJSONObject("manual"), "confirmActionLabel");
        } catch (JSONException e) {
            return Maybe.ofNothing();
        }
    }
}
