/*
 * Wraps the cast introduction card's JSON section and reads its display strings and help link as
 * optional values on demand through JSONReadHelper, with one JSON key per getter.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class CastIntroductionCardConfig {
    @NonNull
    private final JSONObject config;

    CastIntroductionCardConfig(@NonNull JSONObject config) {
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
        // The JSON key is "subTitle" with a capital T, although the method name uses "Subtitle";
        // the configuration must match the key string, not the method name.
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
}
