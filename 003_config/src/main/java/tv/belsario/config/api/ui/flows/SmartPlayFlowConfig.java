package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * Smart Play configuration
 */

public class SmartPlayFlowConfig {
    /**
     * Section object from "smartPlay". UIFlowConfig substitutes an empty object when the section
     * is absent, so this field is never null.
     */
    @NonNull
    private final JSONObject config;

    SmartPlayFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    /**
     * Whether Smart Play flow is enabled
     */
    @NonNull
    public Maybe<Boolean> enable() {
        return JSONReadHelper.readBoolean(config, "enable");
    }

    /**
     * Frequency in which Smart Play is seen
     */
    @NonNull
    public Maybe<Integer> getSmartPlayCardFrequency() {
        // The key is "frequency", not the method name. Renaming the getter leaves the payload
        // field unchanged.
        return JSONReadHelper.readInteger(config, "frequency");
    }

    /**
     * Whether the Smart Play count persists across sessions
     */
    @NonNull
    public Maybe<Boolean> persistSmartPlayCountAcrossSessions() {
        // The key is "persistAcrossSessions", which is shorter than the method name. Only the key
        // string must match the payload.
        return JSONReadHelper.readBoolean(config, "persistAcrossSessions");
    }

    /**
     * Whether Smart Play can be shown to the user repeatedly for any number of times until an user
     * takes an action on any of the cards or not.
     */
    @NonNull
    public Maybe<Boolean> repeatUntilUserSelectsDevice() {
        return JSONReadHelper.readBoolean(config, "repeatUntilUserSelectsDevice");
    }

    /**
     * Whether to invoke the same playing intent on local device
     * */
    @NonNull
    public Maybe<Boolean> invokePlayOnLocalDevice() {
        return JSONReadHelper.readBoolean(config, "invokePlayOnLocalDevice");
    }
}
