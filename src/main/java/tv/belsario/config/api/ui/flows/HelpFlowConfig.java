package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Holds the "help" section of the UI flow config
 */
public class HelpFlowConfig {
    @NonNull
    private final JSONObject config;

    HelpFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }
}
