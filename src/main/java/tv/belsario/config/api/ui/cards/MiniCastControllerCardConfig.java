package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Holds the "miniCastController" section of the UI card config
 */
public class MiniCastControllerCardConfig {
    @NonNull
    private final JSONObject config;

    MiniCastControllerCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }
}
