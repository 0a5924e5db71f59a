package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Holds the "disconnect" section of the UI flow config
 */
public class DisconnectFlowConfig {
    @NonNull
    private final JSONObject config;

    DisconnectFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }
}
