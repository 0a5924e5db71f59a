/*
 * Wraps the smart-help flow's JSON section. It reads the reset flag and the minimum gap on demand,
 * and it builds the nested reset config once, at construction.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

public class SmartHelpFlowConfig {

    // region Constants

    private static final String KEY_RESET_SMART_PLAY = "resetSmartPlay";
    private static final String KEY_RESET = "reset";
    private static final String KEY_MINIMUM_GAP_IN_HOURS = "minimumGapInHours";

    // endregion

    // region Members

    @NonNull
    private final JSONObject config;

    @NonNull
    private final SmartHelpResetConfig resetConfig;

    // endregion

    // region Constructor

    SmartHelpFlowConfig(@NonNull JSONObject config) {
        this.config = config;
        // A missing or non-object "reset" entry is replaced with an empty JSONObject, so
        // getResetConfig always has an object to return. The lookup also accepts a key that
        // differs only in case, such as "Reset".
        resetConfig = new SmartHelpResetConfig(JSONReadHelper.readJSONObject(config, KEY_RESET).getValueOrDefault(new JSONObject()));
    }

    // endregion

    // region Getters / Setters

    @NonNull
    public Maybe<Boolean> getResetSmartPlay() {
        return JSONReadHelper.readBoolean(config, KEY_RESET_SMART_PLAY);
    }

    @NonNull
    public Maybe<Integer> getMinimumGapInHours() {
        return JSONReadHelper.readInteger(config, KEY_MINIMUM_GAP_IN_HOURS);
    }

    @NonNull
    public SmartHelpResetConfig getResetConfig() {
        return resetConfig;
    }

    // endregion
}
