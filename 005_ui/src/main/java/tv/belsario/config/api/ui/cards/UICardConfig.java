/*
 * Turns one JSON object of card settings into twelve typed card configuration objects, one for
 * each named sub-object such as "miniCastBar" or "player". The constructor reads each sub-object
 * once, wraps it and stores it in a final field. The getters then return those same instances, so
 * nothing is parsed again after construction. When readJSONObject yields no value for a key,
 * readConfigValue passes a fresh empty JSONObject instead, so each card object always receives a
 * non-null object to read from.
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
    private final MiniCastBarCardConfig miniCastBarCardConfig;

    @NonNull
    private final PairingCardConfig pairingCardConfig;

    @NonNull
    private final AppInstallCardConfig appInstallCardConfig;

    @NonNull
    private final ManualAppInstallCardConfig manualAppInstallCardConfig;

    @NonNull
    private final PlayerCardConfig playerCardConfig;

    /**
     * Delegates with a root that has no keys, so each card is built as if none of the twelve
     * sub-objects were configured.
     */
    public UICardConfig() {
        this(new JSONObject());
    }

    /**
     * Each card reads only its own top-level key, so the order of these assignments does not
     * matter. Every final field must still be assigned here or the class will not compile.
     */
    public UICardConfig(@NonNull JSONObject config) {
        castIntroductionCardConfig = new CastIntroductionCardConfig(readConfigValue(config, "castIntroduction"));
        smartInstallCardConfig = new SmartInstallCardConfig(readConfigValue(config, "smartInstall"));
        findingCardConfig = new FindingCardConfig(readConfigValue(config, "finding"));
        castIconCardConfig = new CastIconCardConfig(readConfigValue(config, "castIcon"));
        smartPlayCardConfig = new SmartPlayCardConfig(readConfigValue(config, "smartPlay"));
        deviceStatusCardConfig = new DeviceStatusCardConfig(readConfigValue(config, "deviceStatus"));
        miniCastControllerCardConfig = new MiniCastControllerCardConfig(readConfigValue(config, "miniCastController"));
        miniCastBarCardConfig = new MiniCastBarCardConfig(readConfigValue(config, "miniCastBar"));
        pairingCardConfig = new PairingCardConfig(readConfigValue(config, "pairing"));
        appInstallCardConfig = new AppInstallCardConfig(readConfigValue(config, "appInstall"));
        manualAppInstallCardConfig = new ManualAppInstallCardConfig(readConfigValue(config, "manualAppInstall"));
        playerCardConfig = new PlayerCardConfig(readConfigValue(config, "player"));
    }

    /**
     * A new empty JSONObject is allocated on every call, even when the key is present, so no two
     * cards share one default instance. getValueOrDefault returns the value that was read when
     * there is one.
     */
    @NonNull
    private JSONObject readConfigValue(@NonNull JSONObject config, @NonNull String path) {
        return JSONReadHelper.readJSONObject(config, path).getValueOrDefault(new JSONObject());
    }

    /**
     * None of the getters add logic; each returns the instance built in the constructor, so
     * repeated calls hand back the same object.
     */
    @NonNull
    public CastIntroductionCardConfig getCastIntroductionCardConfig() {
       return castIntroductionCardConfig;
    };

    @NonNull
    public SmartInstallCardConfig getSmartInstallCardConfig() {
        return smartInstallCardConfig;
    };

    @NonNull
    public FindingCardConfig getFindingCardConfig() {
        return findingCardConfig;
    };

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
    public MiniCastControllerCardConfig getMiniCastControllerCardConfig() { return miniCastControllerCardConfig; }

    @NonNull
    public MiniCastBarCardConfig getMiniCastBarCardConfig() { return miniCastBarCardConfig; }

    @NonNull
    public PairingCardConfig getPairingCardConfig() { return pairingCardConfig; }

    @NonNull
    public AppInstallCardConfig getAppInstallCardConfig() { return appInstallCardConfig; }

    @NonNull
    public ManualAppInstallCardConfig getManualAppInstallCardConfig() { return manualAppInstallCardConfig; }

    @NonNull
    public PlayerCardConfig getPlayerCardConfig() { return playerCardConfig; }
}
