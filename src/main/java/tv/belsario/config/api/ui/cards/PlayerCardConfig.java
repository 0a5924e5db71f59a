package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Holds the "player" section of the UI card config
 */
public class PlayerCardConfig {
    @NonNull
    private final JSONObject config;

    PlayerCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }
}
