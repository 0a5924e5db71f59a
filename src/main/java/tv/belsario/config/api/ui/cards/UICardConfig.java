/*
 * Splits one UI configuration JSON object into fourteen per-card config objects, all built eagerly
 * in the constructor and held in final fields. Each card's section is looked up by a fixed key
 * through readConfigValue, which substitutes an empty JSONObject when the section cannot be read.
 * As a result every card wrapper exists and no getter returns null. The getters hand back the
 * wrappers made at construction, and the card classes then read their own values when asked, from
 * the section they received.
 */
package tv.belsario.config.api.ui.cards;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;

public class UICardConfig {

    @NonNull
    private final CastIntroductionCardConfig castIntroductionCardConfig;
    @NonNull
    private final SmartInstallCardConfig smartInstallCardConfig;
    @NonNull
    private final FindingCardConfig findingCardConfig;
    @NonNull
    private final CastIconCardConfig castIconCardConfig;
    @NonNull
    private final SmartPlayCardConfig smartPlayCardConfig;
    @NonNull
    private final DeviceStatusCardConfig deviceStatusCardConfig;
    @NonNull
    private final MiniCastControllerCardConfig miniCastControllerCardConfig;
    @NonNull
    private final CastBarCardConfig castBarCardConfig;
    @NonNull
    private final PairingCardConfig pairingCardConfig;
    @NonNull
    private final AppInstallCardConfig appInstallCardConfig;
    @NonNull
    private final ManualAppInstallCardConfig manualAppInstallCardConfig;
    @NonNull
    private final PlayerCardConfig playerCardConfig;
    @NonNull
    private final GuidedAppInstallCardConfig guidedAppInstallCardConfig;
    @NonNull
    private final NoDevicesCardConfig noDevicesCardConfig;

    /**
     * Builds the configuration with no data: every card receives an empty JSONObject.
     */
    public UICardConfig() {
        this(new JSONObject());
    }

    /**
     * Sections are resolved once here. Putting a new section under one of these keys on the passed
     * object later does not change the cards already built.
     */
    public UICardConfig(@NonNull JSONObject config) {
        castIntroductionCardConfig = new CastIntroductionCardConfig(readConfigValue(config, "castIntroduction"));
        smartInstallCardConfig = new SmartInstallCardConfig(readConfigValue(config, "smartInstall"));
        findingCardConfig = new FindingCardConfig(readConfigValue(config, "finding"));
        castIconCardConfig = new CastIconCardConfig(readConfigValue(config, "castIcon"));
        smartPlayCardConfig = new SmartPlayCardConfig(readConfigValue(config, "smartPlay"));
        deviceStatusCardConfig = new DeviceStatusCardConfig(readConfigValue(config, "deviceStatus"));
        miniCastControllerCardConfig = new MiniCastControllerCardConfig(readConfigValue(config, "miniCastController"));
        castBarCardConfig = new CastBarCardConfig(readConfigValue(config, "castBar"));
        pairingCardConfig = new PairingCardConfig(readConfigValue(config, "pairing"));
        appInstallCardConfig = new AppInstallCardConfig(readConfigValue(config, "appInstall"));
        manualAppInstallCardConfig = new ManualAppInstallCardConfig(readConfigValue(config, "manualAppInstall"));
        playerCardConfig = new PlayerCardConfig(readConfigValue(config, "player"));
        guidedAppInstallCardConfig = new GuidedAppInstallCardConfig(readConfigValue(config, "guidedAppInstall"));
        noDevicesCardConfig = new NoDevicesCardConfig(readConfigValue(config, "noDevices"));
    }

    /**
     * The default is created on every call, even when the section exists, so each missing section
     * gets its own empty object rather than a shared one. Example: with config {"castBar": {...}},
     * castBarCardConfig gets that section and the other thirteen cards each get a separate empty
     * object.
     */
    @NonNull
    private JSONObject readConfigValue(@NonNull JSONObject config, @NonNull String path) {
        return JSONReadHelper.readJSONObject(config, path).getValueOrDefault(new JSONObject());
    }

    /**
     * Returns the same instance on every call; no JSON is read again here.
     */
    @NonNull
    public CastIntroductionCardConfig getCastIntroductionCardConfig() {
        return castIntroductionCardConfig;
    }

    @NonNull
    public SmartInstallCardConfig getSmartInstallCardConfig() {
        return smartInstallCardConfig;
    }

    @NonNull
    public FindingCardConfig getFindingCardConfig() {
        return findingCardConfig;
    }

    @NonNull
    public CastIconCardConfig getCastIconCardConfig() {
        return castIconCardConfig;
    }

    @NonNull
    public SmartPlayCardConfig getSmartPlayCardConfig() {
        return smartPlayCardConfig;
    }

    @NonNull
    public DeviceStatusCardConfig getDeviceStatusCardConfig() {
        return deviceStatusCardConfig;
    }

    @NonNull
    public MiniCastControllerCardConfig getMiniCastControllerCardConfig() {
        return miniCastControllerCardConfig;
    }

    @NonNull
    public CastBarCardConfig getCastBarCardConfig() {
        return castBarCardConfig;
    }

    @NonNull
    public PairingCardConfig getPairingCardConfig() {
        return pairingCardConfig;
    }

    @NonNull
    public AppInstallCardConfig getAppInstallCardConfig() {
        return appInstallCardConfig;
    }

    @NonNull
    public ManualAppInstallCardConfig getManualAppInstallCardConfig() {
        return manualAppInstallCardConfig;
    }

    @NonNull
    public PlayerCardConfig getPlayerCardConfig() {
        return playerCardConfig;
    }

    @NonNull
    public GuidedAppInstallCardConfig getGuidedAppInstallCardConfig() {
        return guidedAppInstallCardConfig;
    }

    @NonNull
    public NoDevicesCardConfig getNoDevicesCardConfig() {
        return noDevicesCardConfig;
    }
}
