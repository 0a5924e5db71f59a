/*
 * Reads flow settings on demand from one JSON object, with each getter fetching its own key
 * through JSONReadHelper on every call and returning a Maybe of the expected type.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class SmartPlayFlowConfig {

    @NonNull
    private final JSONObject config;

    /**
     * Package-private; keeps the caller's JSON object by reference.
     */
    SmartPlayFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> enable() { return JSONReadHelper.readBoolean(config, "enable"); }

    /**
     * The getter name differs from the key: the value is read from frequency.
     */
    @NonNull
    public Maybe<Integer> getSmartPlayCardFrequency() {
        return JSONReadHelper.readInteger(config, "frequency");
    }

    /**
     * Reads the key persistAcrossSessions, which is shorter than the method name.
     */
    @NonNull
    public Maybe<Boolean> persistSmartPlayCountAcrossSessions() { return JSONReadHelper.readBoolean(config, "persistAcrossSessions"); }

    @NonNull
    public Maybe<Boolean> repeatUntilUserSelectsDevice() { return JSONReadHelper.readBoolean(config, "repeatUntilUserSelectsDevice"); }

    @NonNull
    public Maybe<Boolean> invokePlayOnLocalDevice() { return JSONReadHelper.readBoolean(config, "invokePlayOnLocalDevice"); }

    @NonNull
    public Maybe<Boolean> shouldShowHelp() { return JSONReadHelper.readBoolean(config, "shouldShowHelp"); }

    @NonNull
    public Maybe<Boolean> shouldShowHelpOnAvailableDevices() { return JSONReadHelper.readBoolean(config, "shouldShowHelpOnAvailableDevices"); }
}
