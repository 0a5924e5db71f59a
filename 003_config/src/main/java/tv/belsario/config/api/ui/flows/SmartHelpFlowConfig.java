package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * Class for Smart Help configuration
 */

public class SmartHelpFlowConfig {
    @NonNull
    private final JSONObject config;

    /**
     * Built only by UIFlowConfig, from the "smartHelp" section or an empty object.
     */
    SmartHelpFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    /**
     * Whether Smart Help state should be reset
     */
    @NonNull
    public Maybe<Boolean> getResetSmartPlay() {
        return JSONReadHelper.readBoolean(config, "resetSmartPlay");
    }

    /**
     * Number of hours gap before Smart Help can be shown
     */
    @NonNull
    public Maybe<Integer> getMinimumGapInHours() {
        // The unit is hours, while SmartInstallFlowConfig reads its gap in days, so the two values
        // cannot be compared directly.
        return JSONReadHelper.readInteger(config, "minimumGapInHours");
    }
}
