/*
 * Wraps one card's JSONObject and reads its layout, title, subtitle and confirm label as Maybe
 * strings from top-level keys, looking each key up anew on every call.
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
        // The key is spelled subTitle with a capital T, unlike the getter name.
        return JSONReadHelper.readString(config, "subTitle");
    }

    @NonNull
    public Maybe<String> getConfirmActionLabel() {
        return JSONReadHelper.readString(config, "confirmActionLabel");
    }
}
