/*
 * Turns one JSON object of flow settings into thirteen typed flow configuration objects, each
 * built from its own top-level key and kept in a final field. The constructor does all of the
 * reading up front, and the getters only return the stored instances. When readJSONObject yields
 * no value for a key, a new empty JSONObject is used in its place, so each flow object is handed a
 * non-null object. The mini cast bar flow object keeps reading its JSON lazily, so its answers
 * follow that object's current content.
 */
package tv.belsario.config.api.ui.flows;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;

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
    private final MiniCastBarFlowConfig miniCastBarFlowConfig;

    @NonNull
    private final SmartNotificationFlowConfig smartNotificationFlowConfig;

    @NonNull
    private final SwitchVideoFlowConfig switchVideoFlowConfig;

    /**
     * Delegates with a root that has no keys, so each flow object is built as if nothing were
     * configured.
     */
    public UIFlowConfig() { this(new JSONObject()); }

    /**
     * The assignments run in a different order from the field declarations. That is harmless
     * because each one reads only its own key. Adding a flow needs a final field, a line here and
     * a getter.
     */
    public UIFlowConfig(@NonNull JSONObject config) {
        smartHelpFlowConfig = new SmartHelpFlowConfig(readConfigValue(config, "smartHelp"));
        castIconFlowConfig = new CastIconFlowConfig(readConfigValue(config, "castIcon"));
        smartInstallFlowConfig = new SmartInstallFlowConfig(readConfigValue(config, "smartInstall"));
        castIntroductionFlowConfig = new CastIntroductionFlowConfig(readConfigValue(config, "castIntroduction"));
        smartPlayFlowConfig = new SmartPlayFlowConfig(readConfigValue(config, "smartPlay"));
        // The JSON key is "autoDeviceSelection", which differs from the field name. Renaming one
        // side without the other stops this flow from seeing its settings.
        automaticDeviceSelectionFlowConfig = new AutomaticDeviceSelectionFlowConfig(readConfigValue(config, "autoDeviceSelection"));
        deepLinkFlowConfig = new DeepLinkFlowConfig(readConfigValue(config, "deepLink"));
        disconnectFlowConfig = new DisconnectFlowConfig(readConfigValue(config, "disconnect"));
        helpFlowConfig = new HelpFlowConfig(readConfigValue(config, "help"));
        miniCastControllerFlowConfig = new MiniCastControllerFlowConfig(readConfigValue(config, "miniCastController"));
        miniCastBarFlowConfig = new MiniCastBarFlowConfig(readConfigValue(config, "miniCastBar"));
        smartNotificationFlowConfig = new SmartNotificationFlowConfig(readConfigValue(config, "smartNotification"));
        switchVideoFlowConfig = new SwitchVideoFlowConfig(readConfigValue(config, "switchVideo"));
    }

    /**
     * Same helper as in UICardConfig: a new empty JSONObject is allocated on each call, so no flow
     * object shares a default instance with another.
     */
    @NonNull
    private JSONObject readConfigValue(@NonNull JSONObject config, @NonNull String path) {
        return JSONReadHelper.readJSONObject(config, path).getValueOrDefault(new JSONObject());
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
    public SmartInstallFlowConfig getSmartInstallFlowConfig() { return smartInstallFlowConfig; }

    @NonNull
    public SmartPlayFlowConfig getSmartPlayFlowConfig() { return smartPlayFlowConfig; }

    @NonNull
    public AutomaticDeviceSelectionFlowConfig getAutomaticDeviceSelectionFlowConfig() { return automaticDeviceSelectionFlowConfig; }

    @NonNull
    public DeepLinkFlowConfig getDeepLinkFlowConfig() { return deepLinkFlowConfig; }

    @NonNull
    public DisconnectFlowConfig getDisconnectFlowConfig() { return disconnectFlowConfig; }

    @NonNull
    public HelpFlowConfig getHelpFlowConfig() { return helpFlowConfig; }

    @NonNull
    public MiniCastControllerFlowConfig getMiniCastControllerFlowConfig() { return miniCastControllerFlowConfig; }

    @NonNull
    public MiniCastBarFlowConfig getMiniCastBarFlowConfig() { return miniCastBarFlowConfig; }

    @NonNull
    public SmartNotificationFlowConfig getSmartNotificationFlowConfig() { return smartNotificationFlowConfig; }

    @NonNull
    public SwitchVideoFlowConfig getSwitchVideoFlowConfig() { return switchVideoFlowConfig; }
}
