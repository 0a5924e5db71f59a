/*
 * Reads flow settings on demand from one JSON object. Nothing is parsed at construction, and each
 * getter looks up its own key through JSONReadHelper on every call, returning a Maybe of the
 * expected type.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class SmartInstallFlowConfig {

    @NonNull
    private final JSONObject config;

    /**
     * Package-private constructor; the JSON object is stored by reference, not copied.
     */
    SmartInstallFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> enable() { return JSONReadHelper.readBoolean(config, "enable"); }

    @NonNull
    public Maybe<Integer> getMinimumGapInDays() {
        return JSONReadHelper.readInteger(config, "minimumGapInDays");
    }

    @NonNull
    public Maybe<Boolean> showAllUninstalled() { return JSONReadHelper.readBoolean(config, "showAllUninstalled"); }

    @NonNull
    public Maybe<Boolean> shouldShowHelp() { return JSONReadHelper.readBoolean(config, "shouldShowHelp"); }

    @NonNull
    public Maybe<Boolean> shouldShowHelpOnAvailableDevices() { return JSONReadHelper.readBoolean(config, "shouldShowHelpOnAvailableDevices"); }

    /**
     * The method name carries a get prefix, but the key read is includeUnpairedDevices.
     */
    @NonNull
    public Maybe<Boolean> getIncludeUnpairedDevices() { return JSONReadHelper.readBoolean(config, "includeUnpairedDevices"); }

    /**
     * Returns the nested guided object itself rather than a typed wrapper, so callers read its
     * fields directly.
     */
    @NonNull
    public Maybe<JSONObject> getGuided() {
        return JSONReadHelper.readJSONObject(config, "guided");
    }
}
