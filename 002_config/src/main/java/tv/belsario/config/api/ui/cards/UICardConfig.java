/*
 * Splits one UI configuration object into per-card settings objects, one for each of thirteen
 * named sections. The constructor looks up each section key once and substitutes an empty object
 * when the key is missing. It hands the result to that card's config class, and the getters then
 * return those instances unchanged. Because every section falls back to an empty object, no card
 * config is built from null, and a config without a section behaves as if that section were
 * present but had no settings.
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

    /**
     * Builds every card config from an empty object, so each card gets only what its getters yield
     * for absent settings.
     */
    public UICardConfig() {
        this(new JSONObject());
    }

    /**
     * The order of the section reads does not matter, because each one reads a distinct key from
     * the same source object and sets one final field. Example: given {"castBar":{"state":{}}},
     * castBarCardConfig wraps {"state":{}}, while the other twelve wrap fresh empty objects.
     */
    public UICardConfig(@NonNull JSONObject config) {
        this.castIntroductionCardConfig = new CastIntroductionCardConfig(readConfigValue(config, "castIntroduction"));
        this.smartInstallCardConfig = new SmartInstallCardConfig(readConfigValue(config, "smartInstall"));
        this.findingCardConfig = new FindingCardConfig(readConfigValue(config, "finding"));
        this.castIconCardConfig = new CastIconCardConfig(readConfigValue(config, "castIcon"));
        this.smartPlayCardConfig = new SmartPlayCardConfig(readConfigValue(config, "smartPlay"));
        this.deviceStatusCardConfig = new DeviceStatusCardConfig(readConfigValue(config, "deviceStatus"));
        this.miniCastControllerCardConfig = new MiniCastControllerCardConfig(readConfigValue(config, "miniCastController"));
        this.castBarCardConfig = new CastBarCardConfig(readConfigValue(config, "castBar"));
        this.pairingCardConfig = new PairingCardConfig(readConfigValue(config, "pairing"));
        this.appInstallCardConfig = new AppInstallCardConfig(readConfigValue(config, "appInstall"));
        this.manualAppInstallCardConfig = new ManualAppInstallCardConfig(readConfigValue(config, "manualAppInstall"));
        this.playerCardConfig = new PlayerCardConfig(readConfigValue(config, "player"));
        this.guidedAppInstallCardConfig = new GuidedAppInstallCardConfig(readConfigValue(config, "guidedAppInstall"));
    }

    @NonNull
    private JSONObject readConfigValue(@NonNull JSONObject config, @NonNull String configKey) {
        // Returns the nested object under configKey, or a new empty JSONObject when readJSONObject
        // yields nothing. A fresh fallback is made on each call, so no two card configs share the
        // same empty instance.
        return JSONReadHelper.readJSONObject(config, configKey).getValueOrDefault(new JSONObject());
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls give the same
     * object.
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
}
