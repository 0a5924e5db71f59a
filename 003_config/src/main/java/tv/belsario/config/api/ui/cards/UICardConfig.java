/*
 * Splits one UI configuration JSONObject into eleven card wrappers, each given the sub-object
 * under its own key, and hands them out through getters. All the work happens in the constructor,
 * where each key is read once through readConfigValue. When JSONReadHelper.readJSONObject gives no
 * value, the wrapper is built over an empty object instead. The wrappers are built eagerly and
 * kept in final fields, so each getter returns the same instance every time and never null.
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
    private final PairingCardConfig pairingCardConfig;

    @NonNull
    private final AppInstallCardConfig appInstallCardConfig;

    @NonNull
    private final ManualAppInstallCardConfig manualAppInstallCardConfig;

    @NonNull
    private final PlayerCardConfig playerCardConfig;

    /**
     * Builds every card from an empty object, so each card wrapper exists but starts with no keys.
     */
    public UICardConfig() {
        this(new JSONObject());
    }

    /**
     * The order of these assignments does not matter, since each reads a different key and none
     * depends on another. Adding a card needs a field, a line here and a getter. For example,
     * {"castIcon":{"title":"Cast"}} gives a CastIconCardConfig over {"title":"Cast"}, while the
     * other ten cards wrap empty objects.
     */
    public UICardConfig(@NonNull JSONObject config) {
        this.castIntroductionCardConfig = new CastIntroductionCardConfig(readConfigValue(config, "castIntroduction"));
        this.smartInstallCardConfig = new SmartInstallCardConfig(readConfigValue(config, "smartInstall"));
        this.findingCardConfig = new FindingCardConfig(readConfigValue(config, "finding"));
        this.castIconCardConfig = new CastIconCardConfig(readConfigValue(config, "castIcon"));
        this.smartPlayCardConfig = new SmartPlayCardConfig(readConfigValue(config, "smartPlay"));
        this.deviceStatusCardConfig = new DeviceStatusCardConfig(readConfigValue(config, "deviceStatus"));
        this.miniCastControllerCardConfig = new MiniCastControllerCardConfig(readConfigValue(config, "miniCastController"));
        this.pairingCardConfig = new PairingCardConfig(readConfigValue(config, "pairing"));
        this.appInstallCardConfig = new AppInstallCardConfig(readConfigValue(config, "appInstall"));
        this.manualAppInstallCardConfig = new ManualAppInstallCardConfig(readConfigValue(config, "manualAppInstall"));
        this.playerCardConfig = new PlayerCardConfig(readConfigValue(config, "player"));
    }

    @NonNull
    private JSONObject readConfigValue(@NonNull JSONObject config, @NonNull String key) {
        return JSONReadHelper.readJSONObject(config, key).getValueOrDefault(new JSONObject());
    }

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
}
