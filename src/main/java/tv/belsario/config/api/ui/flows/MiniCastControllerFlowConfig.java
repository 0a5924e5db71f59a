package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * Class for Mini Cast Controller configuration
 */

public class MiniCastControllerFlowConfig {
    @NonNull
    private final JSONObject config;

    /**
     * Package-private. UIFlowConfig builds it from the "miniCastController" section, or from an
     * empty object when that section is absent.
     */
    MiniCastControllerFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    /*
     * Whether mini player flow is enabled
     * */
    @NonNull
    public Maybe<Boolean> enableMiniPlayer() {
        return JSONReadHelper.readBoolean(config, "enableMiniPlayer");
    }

    /*
     * Whether mini device selection flow is enabled
     * */
    @NonNull
    public Maybe<Boolean> enableMiniDeviceSelection() {
        // Read independently of enableMiniPlayer, so either flow can be on while the other is off.
        return JSONReadHelper.readBoolean(config, "enableMiniDeviceSelection");
    }
}
