/*
 * Collects the fixed strings the config module shares: service base URLs, shared-preference names,
 * JSON keys for responses and config sections, request header names and device-type identifiers.
 * Only two static methods hold logic. One prefixes a preference key, and the other picks a config
 * base URL from a URLMode. The class keeps no state beyond constants, so nothing has to be created
 * or called in any order before use.
 */
package tv.belsario.config.controller;

import tv.belsario.config.api.URLMode;

/**
 * Every member is static, so callers use the class name rather than an instance.
 */
public class ConfigConstants {
    
    // region Constants

    /**
     * Base Config URLs for different URL modes
     */
    private static final String CONFIG_SERVICE_BASE_URL_PRODUCTION = "https://config.cast-service.example/api/v2";
    private static final String CONFIG_SERVICE_BASE_URL_STAGING = "https://dev-config.cast-service.example/api/v2";
    private static final String CONFIG_SERVICE_BASE_URL_STAGING_TEST = "http://tools.cast-service.example/api/api-test/v1";
    private static final String CONFIG_SERVICE_BASE_URL_PRODUCTION_TEST = "http://api.cast-service.example/api/api-test/v1";

    /**
     * Returned unchanged by getBaseURLForIPv6, and unlike the config URLs it does not vary with
     * URLMode.
     */
    private static final String IP_V6_BASE_URL = "https://ip.cast-service.example";

    /**
     * Preferences prefix - useful for a common value when storing
     * something in shared preferences
     */
    public static final String SHARED_PREFERENCE_FILE = "clasp_shared_preferences";
    /**
     * getPreferencesKey prepends this prefix to every key it builds, so changing it means values
     * saved under the old prefix are no longer found by the new keys.
     */
    public static final String SHARED_PREFERENCES_PREFIX = "clasp_";

    /**
     * JSON Keys
     */
    public static final String KEY_API_VERSION = "apiVersion";
    public static final String KEY_DATA = "data";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_CODE = "code";
    public static final String KEY_ERROR = "error";

    public static final String KEY_KIND = "kind";
    public static final String KEY_UPDATED = "updated";
    public static final String KEY_ITEMS = "items";

    public static final String KEY_CONFIG = "config";
    public static final String KEY_ALLOWED_SCREEN_DEVICES = "allowedScreenDevices";

    public static final String KEY_FEATURES = "features";

    /**
     * Has the same value as KEY_METRICS_MODULE, so both constants name the same JSON key.
     */
    public static final String KEY_METRICS_CONFIG = "metricsParams";
    public static final String KEY_CHANNEL_KEYS = "channelKeys";


    /**
     * URL header fields
     */
    public static final String KEY_URL_HEADER_FIELD_BELSARIO_VERSION = "Belsario-Version";
    public static final String KEY_URL_HEADER_FIELD_BELSARIO_ORIGINAL_HOST = "Belsario-Original-Host";


    /**
     * API version
     */
    public static final String API_VERSION_1_0_0 = "1.0.0";

    /**
     * IPV4 Address
     */
    public static final String KEY_EXTERNAL_IPV4_ADDRESS = "externalIpAddress";

    /**
     * System Config
     * --------------
     * systemConfig
     *   -- discoveryModule
     *      -- scanners
     *          -- shouldSearchForWAN
     *          -- shouldSearchForWIFI
     *          -- shouldAcceptAllSearchTargets
     *          -- ssdp
     *            -- shouldSearchForECP
     *      -- cache
     *         -- wanServicesLimit
     *         -- wifiServicesLimit
     *   -- metricsParams
     *      -- deviceDiscoveredEventLimit
     */
    public static final String KEY_SYSTEM_CONFIG = "systemConfig";

    /**
     * Root key for the discovery settings; every KEY_DISCOVERY_MODULE_* constant below is built
     * from it, so renaming it renames them all.
     */
    public static final String KEY_DISCOVERY_MODULE = "discoveryModule";
    /**
     * Each dotted constant is the module key joined to a path by plain string concatenation, so
     * KEY_DISCOVERY_MODULE_CACHE becomes "discoveryModule.cache". JSONReadHelper treats a key as
     * one name and does not split it on dots.
     */
    public static final String KEY_DISCOVERY_MODULE_SCANNERS = KEY_DISCOVERY_MODULE + ".scanners";
    public static final String KEY_DISCOVERY_MODULE_SCANNERS_SHOULD_SEARCH_FOR_WAN = KEY_DISCOVERY_MODULE + ".scanners.shouldSearchForWAN";
    public static final String KEY_DISCOVERY_MODULE_SCANNERS_SHOULD_SEARCH_FOR_WIFI = KEY_DISCOVERY_MODULE + ".scanners.shouldSearchForWIFI";
    public static final String KEY_DISCOVERY_MODULE_SCANNERS_SHOULD_ACCEPT_ALL_SEARCH_TARGETS = KEY_DISCOVERY_MODULE + ".scanners.shouldAcceptAllSearchTargets";
    public static final String KEY_DISCOVERY_MODULE_SCANNERS_SSDP_SHOULD_SEARCH_FOR_ECP = KEY_DISCOVERY_MODULE + ".scanners.ssdp.shouldSearchForECP";
    public static final String KEY_DISCOVERY_MODULE_CACHE = KEY_DISCOVERY_MODULE + ".cache";
    public static final String KEY_DISCOVERY_MODULE_CACHE_WANSERVICESLIMIT = KEY_DISCOVERY_MODULE + ".cache.wanServicesLimit";
    public static final String KEY_DISCOVERY_MODULE_CACHE_WIFISERVICESLIMIT = KEY_DISCOVERY_MODULE + ".cache.wifiServicesLimit";

    public static final String KEY_METRICS_MODULE = "metricsParams";
    /**
     * Evaluates to "metricsParams.deviceDiscoveredEventLimit".
     */
    public static final String KEY_METRICS_MODULE_DEVICEDISCOVEREDEVENTLIMIT = KEY_METRICS_MODULE + ".deviceDiscoveredEventLimit";

    /**
     * UI Config
     */
    public static final String KEY_UI_CONFIG = "uiConfig";
    public static final String KEY_TIPS = "tips";

    /**
     * Sync Info
     */
    public static final String KEY_SYNC_INFO = "syncInfo";
    public static final String KEY_SYNC_INFO_CHANNEL = "channel";

    /**
     * Smart Handoff Config
     */
    public static final String KEY_SMART_HANDOFF_CONFIG = "smartHandoff";

    /**
     * Device Types
     * -------------------------------
     */
    public static final String UNKNOWN = "unknown";

    // Android Platform
    public static final String ANDROID = "android";
    public static final String ANDROIDTV = "android_tv";

    /**
     * Test devices
     */
    public static final String BAD_DEVICE = "bad_device";
    public static final String TEST_DEVICE = "test_device";
    public static final String TEST_DEVICE_WITH_CHROMECAST = "test_device_with_chromecast_with_googlecast_client";
    public static final String TEST_DEVICE_WITH_NO_APP_INSTALL = "test_device_with_no_app_install";
    public static final String TEST_DEVICE_WITH_PAIRING_NO_APP_INSTALL = "test_device_with_pairing_no_app_install";

    /**
     * Supported STB Targets
     */
    public static final String APPLETV = "appletv";
    public static final String ROKU = "roku";
    public static final String FIRETV = "firetv";
    public static final String CHROMECAST = "chromecast";

    /**
     * TV Targets
     */
    public static final String LG_NETCAST = "lg_netcast";
    public static final String LG_WEBOS = "lg_webos";
    public static final String VIZIO_SMARTCAST = "vizio_smartcast";
    public static final String VIZIO = "vizio";
    public static final String SONYTV_2014 = "sonytv_2014";
    public static final String SONY_ANDROID_TV = "sony_android_tv";

    /**
     * Blu-ray Player Targets
     */
    public static final String SONY_BDP = "sony_bdp";

    // smart tv targets
    public static final String SAMSUNGTV_SMART = "samsungtv_smart";
    public static final String SAMSUNGTV_TIZEN = "samsungtv_tizen";

    /**
     * Game Console Targets
     */
    public static final String XBOX_ONE = "xbox_one";

    /**
     * Other constants
     */
    public static final String VGA_APP_ID = "vzb0000000";

    // endregion

    // region Public methods

    /**
     * Get a preference key, given a string
     *
     * @param key - String key the user wants to use as the actual key
     * @return shared preferences prefixed key based on the string key provided
     */
    public static String getPreferencesKey(String key) {
        // Plain string concatenation: "token" becomes "clasp_token", and a null key gives
        // "clasp_null" rather than throwing.
        return SHARED_PREFERENCES_PREFIX + key;
    }

    // endregion

    // region Base config URL exposure

    // region Live Config URLs
    public static String getBaseURLForConfig(URLMode urlMode) {
        // Switching on a null urlMode throws NullPointerException, because an enum switch needs
        // the constant's ordinal.
        switch (urlMode) {
            case PRODUCTION:
                return CONFIG_SERVICE_BASE_URL_PRODUCTION;
            case PRODUCTION_TEST:
                return CONFIG_SERVICE_BASE_URL_PRODUCTION_TEST;
            case STAGING:
                return CONFIG_SERVICE_BASE_URL_STAGING;
            case STAGING_TEST:
                return CONFIG_SERVICE_BASE_URL_STAGING_TEST;
            // Any URLMode constant without its own case above falls back to the production URL.
            default:
                return CONFIG_SERVICE_BASE_URL_PRODUCTION;
        }
    }

    /**
     * Takes no mode parameter, so every caller gets the same address whatever URLMode is in use.
     */
    public static String getBaseURLForIPv6() {
        return IP_V6_BASE_URL;
    }

    // endregion

    // endregion

}
