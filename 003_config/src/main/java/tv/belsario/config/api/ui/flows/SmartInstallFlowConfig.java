package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * Read-only view over the "smartInstall" section. Values are read from the wrapped object on each
 * call, and nothing is cached here.
 */
public class SmartInstallFlowConfig {
    @NonNull
    private final JSONObject config;

    SmartInstallFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    /*
     * Whether install flow is enabled
     * */
    @NonNull
    public Maybe<Boolean> enable() {
        return JSONReadHelper.readBoolean(config, "enable");
    }

    /**
     * Minimum gap in days until which uninstalled custom casting app won't appear for install.
     */
    @NonNull
    public Maybe<Integer> getMinimumGapInDays() {
        // The unit is days. A value of 2 means a gap of 48 hours, unlike the hour-based gap in
        // SmartHelpFlowConfig.
        return JSONReadHelper.readInteger(config, "minimumGapInDays");
    }

    /**
     * Whether to include unpaired devices in smart install or not.
     * */
    @NonNull
    public Maybe<Boolean> getIncludeUnpairedDevices() {
        // The getter name carries a "get" prefix, but the key is "includeUnpairedDevices".
        // Renaming the method does not change which field is read.
        return JSONReadHelper.readBoolean(config, "includeUnpairedDevices");
    }

    /**
     * Whether to include devices that require a manual install or not.
     * */
    @NonNull
    public Maybe<Boolean> getShouldIncludeManualInstallRequiredDevices() {
        return JSONReadHelper.readBoolean(config, "shouldIncludeManualInstallRequiredDevices");
    }

    /**
     * Whether the manual install card should be shown or not on the confirm action.
     * */
    @NonNull
    public Maybe<Boolean> getShouldShowManualInstallCardOnConfirmAction() {
        // Reads only this flag and does not depend on
        // getShouldIncludeManualInstallRequiredDevices.
        return JSONReadHelper.readBoolean(config, "shouldShowManualInstallCardOnConfirmAction");
    }
}
