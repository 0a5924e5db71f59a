/*
 * Exposes typed reads of single keys from one JSON object handed in at construction, each getter
 * delegating to JSONReadHelper on every call and returning its Maybe result.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.utils.Maybe;

/**
 * Container for flags to enable/disable various functionality for cast introduction
 */
public class CastIntroductionFlowConfig {

    @NonNull
    private final JSONObject config;

    /**
     * Package-private, so only classes in this package can build one; the object is kept by
     * reference, so later changes to it show up in every getter.
     */
    CastIntroductionFlowConfig(@NonNull JSONObject config) {
        this.config = config;
    }

    @NonNull
    public Maybe<Boolean> enable() { return JSONReadHelper.readBoolean(
            config, "enable");

    }

    @NonNull
    public Maybe<Integer> getMinimumGapInDays() { return JSONReadHelper.readInteger(
            config, "minimumGapInDays");

    }

    @NonNull
    public Maybe<Boolean> shouldShowHelp() { return JSONReadHelper.readBoolean(
            config, "shouldShowHelp");

    }

    @NonNull
    public Maybe<Boolean> shouldShowHelpOnAvailableDevices() { return JSONReadHelper.readBoolean(
            config, "shouldShowHelpOnAvailableDevices");

    }
}
