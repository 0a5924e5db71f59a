package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Holds the "deepLink" section of the UI flow config
 */
public class DeepLinkFlowConfig {
    @NonNull
    private final JSONObject config;

    DeepLinkFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }
}
