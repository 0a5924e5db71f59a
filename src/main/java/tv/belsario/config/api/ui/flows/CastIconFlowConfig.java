package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * Read-only view over the "castIcon" section of the UI flow config. Each getter reads its key from
 * the wrapped object when called, and callers choose defaults through the returned Maybe.
 */
public class CastIconFlowConfig {
    @NonNull
    private final JSONObject config;

    /**
     * Package-private, so only this package builds it. UIFlowConfig passes an empty object when
     * the section is absent, so config is never null.
     */
    CastIconFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    /*
     * Whether cast icon flow is enabled
     * */
    @NonNull
    public Maybe<Boolean> enable() {
        // Other flow configs also read a key named "enable", but each reads its own section
        // object, so the keys do not clash.
        return JSONReadHelper.readBoolean(config, "enable");
    }

    /*
     * Whether fastCast should be on or off
     * */
    @NonNull
    public Maybe<Boolean> fastCast() {
        return JSONReadHelper.readBoolean(config, "fastCast");
    }

    /**
     * Whether the cast icon should be visible if no discovered devices are available for a content
     * or not.
     * */
    @NonNull
    public Maybe<Boolean> shouldShowOnNoAvailableDevices() {
        return JSONReadHelper.readBoolean(config, "shouldShowOnNoAvailableDevices");
    }

    /*
     * Whether the cast icon should show help screen or not
     * */
    @NonNull
    public Maybe<Boolean> shouldShowHelp() {
        return JSONReadHelper.readBoolean(config, "shouldShowHelp");
    }

    /*
     * Whether the cast icon should show help screen or not if discovered devices are available
     * */
    @NonNull
    public Maybe<Boolean> shouldShowHelpOnAvailableDevices() {
        return JSONReadHelper.readBoolean(config, "shouldShowHelpOnAvailableDevices");
    }
}
