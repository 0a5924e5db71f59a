package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Holds the "autoDeviceSelection" section of the UI flow config
 */
public class AutomaticDeviceSelectionFlowConfig {
    @NonNull
    private final JSONObject config;

    AutomaticDeviceSelectionFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }
}
