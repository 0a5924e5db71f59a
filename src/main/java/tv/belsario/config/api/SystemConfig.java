/*
 * Holds two LG webOS settings with built-in defaults, replacing each from the system JSON when it
 * can be read.
 */
package tv.belsario.config.api;

import org.json.JSONObject;

import tv.belsario.config.controller.JSONReadHelper;

public class SystemConfig {

    /**
     * These defaults are kept when the JSON object is null or a key cannot be read.
     */
    private String mLGWebOSVersionFor8DigitPinCode = "4.1.0";
    private String mLGWebOSWakeUpKey = "0";

    private SystemConfig() {

    }

    public SystemConfig(JSONObject systemConfig) {
        this();

        deserialize(systemConfig);
    }

    private static final String KEY_LG_WEBOS_VERSION_FOR_8_DIGIT_PIN = "lgWebosVersionFor8DigitPairing";
    private static final String KEY_LG_WEBOS_WAKE_UP_KEY = "lgWebosWakeUpKey";

    private void deserialize(JSONObject systemConfig) {
        if (null == systemConfig) {
            return;
        }

        // The current field value is passed as the fallback, so a key readString cannot supply
        // leaves the default in place.
        mLGWebOSVersionFor8DigitPinCode =
                JSONReadHelper.readString(systemConfig, KEY_LG_WEBOS_VERSION_FOR_8_DIGIT_PIN).getValueOrDefault(mLGWebOSVersionFor8DigitPinCode);

        mLGWebOSWakeUpKey =
                JSONReadHelper.readString(systemConfig, KEY_LG_WEBOS_WAKE_UP_KEY).getValueOrDefault(mLGWebOSWakeUpKey);
    }

    public String getLGWebOSVersionFor8DigitPinCode() {
        return mLGWebOSVersionFor8DigitPinCode;
    }

    public String getLGWebOSWakeUpKey() {
        return mLGWebOSWakeUpKey;
    }

}
