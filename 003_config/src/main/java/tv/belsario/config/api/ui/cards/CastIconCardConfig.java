/*
 * Exposes one card section's optional layout and text settings as Maybe values. Each getter reads
 * one top-level key of the wrapped JSONObject through JSONReadHelper.readString, and it does so
 * again on every call.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class CastIconCardConfig {

    @NonNull
    private final JSONObject config;

    /**
     * The constructor is package-private, so only code in this package can build the object. The
     * JSONObject is stored as given rather than copied, so later edits to it show up in the
     * getters.
     */
    CastIconCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getLayoutType() {
        return JSONReadHelper.readString(config, "layout");
    }

    @NonNull
    public Maybe<String> getTextLine() {
        return JSONReadHelper.readString(config, "textLine");
    }

    @NonNull
    public Maybe<String> getTitle() {
        return JSONReadHelper.readString(config, "title");
    }

    @NonNull
    public Maybe<String> getNoDevicesTitle() {
        return JSONReadHelper.readString(config, "noDevicesTitle");
    }

    @NonNull
    public Maybe<String> getNoDevicesSubTitle() {
        return JSONReadHelper.readString(config, "noDevicesSubTitle");
    }

    @NonNull
    public Maybe<String> getHelpTitle() {
        return JSONReadHelper.readString(config, "helpTitle");
    }

    @NonNull
    public Maybe<String> getHelpURL() {
        return JSONReadHelper.readString(config, "helpURL");
    }
}
