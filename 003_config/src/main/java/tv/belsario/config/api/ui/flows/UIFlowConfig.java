/*
 * Splits one flow-level JSON object into twelve typed sub-configs, one per named entry, and hands
 * them out through getters. The constructor looks up each entry by its key, puts a new empty
 * JSONObject in its place when the lookup gives no value, and wraps the result in the matching
 * sub-config class. All fields are final and set once, so each getter returns the same instance
 * for the life of this object and none of them returns null.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;

/**
 * Class to represent overall flow level config.
 **/
public class UIFlowConfig {
    @NonNull
    private final SmartHelpFlowConfig smartHelpFlowConfig;
    @NonNull
    private final CastIconFlowConfig castIconFlowConfig;
    @NonNull
    private final CastIntroductionFlowConfig castIntroductionFlowConfig;
    @NonNull
    private final SmartInstallFlowConfig smartInstallFlowConfig;
    @NonNull
    private final SmartPlayFlowConfig smartPlayFlowConfig;
    /**
     * Key names don't always match field names: this one is filled from the "autoDeviceSelection"
     * key, so a rename on either side must be made in the constructor too.
     */
    @NonNull
    private final AutomaticDeviceSelectionFlowConfig automaticDeviceSelectionFlowConfig;
    @NonNull
    private final DeepLinkFlowConfig deepLinkFlowConfig;
    @NonNull
    private final DisconnectFlowConfig disconnectFlowConfig;
    @NonNull
    private final HelpFlowConfig helpFlowConfig;
    @NonNull
    private final MiniCastControllerFlowConfig miniCastControllerFlowConfig;
    @NonNull
    private final SmartNotificationFlowConfig smartNotificationFlowConfig;
    @NonNull
    private final SwitchVideoFlowConfig switchVideoFlowConfig;

    /**
     * Builds every sub-config over its own empty JSONObject, giving a fully populated object with
     * no source data behind it.
     */
    public UIFlowConfig() {
        this(new JSONObject());
    }

    public UIFlowConfig(@NonNull JSONObject config) {
        // Assignment order doesn't matter here: each line reads only its own key from config, and
        // readConfigValue touches no fields, so calling it before all fields are set is harmless.
        smartHelpFlowConfig = new SmartHelpFlowConfig(readConfigValue(config, "smartHelp"));
        castIconFlowConfig = new CastIconFlowConfig(readConfigValue(config, "castIcon"));
        smartInstallFlowConfig = new SmartInstallFlowConfig(readConfigValue(config, "smartInstall"));
        castIntroductionFlowConfig = new CastIntroductionFlowConfig(readConfigValue(config, "castIntroduction"));
        smartPlayFlowConfig = new SmartPlayFlowConfig(readConfigValue(config, "smartPlay"));
        automaticDeviceSelectionFlowConfig = new AutomaticDeviceSelectionFlowConfig(readConfigValue(config, "autoDeviceSelection"));
        deepLinkFlowConfig = new DeepLinkFlowConfig(readConfigValue(config, "deepLink"));
        disconnectFlowConfig = new DisconnectFlowConfig(readConfigValue(config, "disconnect"));
        helpFlowConfig = new HelpFlowConfig(readConfigValue(config, "help"));
        miniCastControllerFlowConfig = new MiniCastControllerFlowConfig(readConfigValue(config, "miniCastController"));
        smartNotificationFlowConfig = new SmartNotificationFlowConfig(readConfigValue(config, "smartNotification"));
        switchVideoFlowConfig = new SwitchVideoFlowConfig(readConfigValue(config, "switchVideo"));
    }

    /**
     * A new JSONObject is made on each call, so no two sub-configs share a default instance; it is
     * built even when the key holds a value, because Java evaluates the argument to
     * getValueOrDefault before the call.
     */
    @NonNull
    private JSONObject readConfigValue(@NonNull JSONObject config, @NonNull String key) {
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(new JSONObject());
    }

    @NonNull
    public SmartHelpFlowConfig getSmartHelpFlowConfig() {
        return smartHelpFlowConfig;
    }

    @NonNull
    public CastIconFlowConfig getCastIconFlowConfig() {
        return castIconFlowConfig;
    }

    @NonNull
    public CastIntroductionFlowConfig getCastIntroductionFlowConfig() {
        return castIntroductionFlowConfig;
    }

    @NonNull
    public SmartInstallFlowConfig getSmartInstallFlowConfig() {
        return smartInstallFlowConfig;
    }

    @NonNull
    public SmartPlayFlowConfig getSmartPlayFlowConfig() {
        return smartPlayFlowConfig;
    }

    @NonNull
    public AutomaticDeviceSelectionFlowConfig getAutomaticDeviceSelectionFlowConfig() {
        return automaticDeviceSelectionFlowConfig;
    }

    @NonNull
    public DeepLinkFlowConfig getDeepLinkFlowConfig() {
        return deepLinkFlowConfig;
    }

    @NonNull
    public DisconnectFlowConfig getDisconnectFlowConfig() {
        return disconnectFlowConfig;
    }

    @NonNull
    public HelpFlowConfig getHelpFlowConfig() {
        return helpFlowConfig;
    }

    @NonNull
    public MiniCastControllerFlowConfig getMiniCastControllerFlowConfig() {
        return miniCastControllerFlowConfig;
    }

    @NonNull
    public SmartNotificationFlowConfig getSmartNotificationFlowConfig() {
        return smartNotificationFlowConfig;
    }

    /**
     * Last of the twelve getters; adding a flow takes a final field, a constructor line naming its
     * JSON key, and a getter like this one.
     */
    @NonNull
    public SwitchVideoFlowConfig getSwitchVideoFlowConfig() {
        return switchVideoFlowConfig;
    }
}
