package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Holds the "pairing" section of the UI card config
 */
public class PairingCardConfig {
    @NonNull
    private final JSONObject config;

    PairingCardConfig(@NonNull JSONObject config) {
        this.config = config;
    }
}
