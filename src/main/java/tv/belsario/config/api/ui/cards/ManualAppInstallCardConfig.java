/*
 * Wraps the manualAppInstall card object and reads its title and confirm label as Maybe strings
 * from top-level keys. Unlike SmartInstallCardConfig's manual texts, these are not nested under a
 * "manual" key.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class ManualAppInstallCardConfig {

    @NonNull
    private final JSONObject config;

    ManualAppInstallCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<String> getTitle() {
        return JSONReadHelper.readString(config, "title");
    }

    @NonNull
    public Maybe<String> getConfirmActionLabel() {
        return JSONReadHelper.readString(config, "confirmActionLabel");
    }
}
