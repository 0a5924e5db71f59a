/*
 * Exposes the cast icon card's layout, text, empty-state and help fields as optional strings read
 * from one JSON section. Each getter calls JSONReadHelper.readString on the held object at the
 * moment it runs. Nothing is parsed or cached up front, so later edits to that same JSONObject
 * show up in later reads.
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
     * Package-private, so instances come from code in this package such as UICardConfig, which
     * passes a fresh empty object when its "castIcon" section is absent.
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
    public Maybe<String> getSubTitle() {
        return JSONReadHelper.readString(config, "subTitle");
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
