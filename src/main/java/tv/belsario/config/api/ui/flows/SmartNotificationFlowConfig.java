package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Holds the "smartNotification" section of the UI flow config
 */
public class SmartNotificationFlowConfig {
    @NonNull
    private final JSONObject config;

    SmartNotificationFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }
}
