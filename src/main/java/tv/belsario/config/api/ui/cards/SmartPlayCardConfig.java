/*
 * Exposes the smart play card's strings, including notification text and local phone text, as
 * optional values read from one JSON section through JSONReadHelper each time a getter runs.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class SmartPlayCardConfig {
    @NonNull
    private final JSONObject config;

    /**
     * Package-private and stores the given object by reference; UICardConfig supplies the
     * "smartPlay" section or a fresh empty JSONObject.
     */
    SmartPlayCardConfig(@NonNull JSONObject config) {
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
    public Maybe<String> getSubTitle() {
        return JSONReadHelper.readString(config, "subTitle");
    }

    @NonNull
    public Maybe<String> getNotificationTitle() {
        // Notification fields sit at the top level of this section, not in a nested object as
        // SmartInstallCardConfig uses for its variants.
        return JSONReadHelper.readString(config, "notificationTitle");
    }

    @NonNull
    public Maybe<String> getNotificationSubTitle() {
        return JSONReadHelper.readString(config, "notificationSubTitle");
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
    public Maybe<String> getLocalPhoneText() {
        return JSONReadHelper.readString(config, "localPhoneText");
    }
}
