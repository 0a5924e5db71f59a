package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Holds the "switchVideo" section of the UI flow config
 */
public class SwitchVideoFlowConfig {
    @NonNull
    private final JSONObject config;

    SwitchVideoFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }
}
