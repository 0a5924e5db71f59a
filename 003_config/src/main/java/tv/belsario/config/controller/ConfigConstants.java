/*
 * Holds the fixed strings the config module shares: service base URLs chosen by URL mode,
 * shared-preference names, JSON key names for the config payload, and lowercase device-type
 * identifiers. Only the URL strings are private, and they reach callers through the two static
 * getters; every other constant is public and read directly. getPreferencesKey joins the
 * preference prefix to a metadata key, so every key it builds starts with the same text.
 */
package tv.belsario.config.controller;

import tv.belsario.config.api.URLMode;

public class ConfigConstants {

    // Config URLs

    private static final String CONFIG_SERVICE_BASE_URL_PRODUCTION = "https://config.service.example/api/v2";
    /**
     * The four config base URLs differ per URLMode and are reachable only through
     * getBaseURLForConfig.
     */
    private static final String CONFIG_SERVICE_BASE_URL_STAGING = "https://staging-config.service.example/api/v2";
    private static final String CONFIG_SERVICE_BASE_URL_STAGING_TEST = "http://tools.service.example/api/api-test/v1";
    private static final String CONFIG_SERVICE_BASE_URL_PRODUCTION_TEST = "http://api.service.example/api/api-test/v1";

    /**
     * Not tied to URLMode: getBaseURLForIPv6 returns this one value whatever mode is used for
     * config.
     */
    private static final String IP_V6_BASE_URL = "https://ip.service.example";

    public static final String SHARED_PREFERENCE_FILE = "clasp_shared_preferences";

    /**
     * Prepended by getPreferencesKey to every key it builds.
     */
    public static final String SHARED_PREFERENCES_PREFIX = "clasp_";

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

    public static final String KEY_METRICS_CONFIG = "metricsParams";

    public static final String KEY_CHANNEL_KEYS = "channelKeys";

    public static final String API_VERSION_1_0_0 = "1.0.0";

    public static final String KEY_EXTERNAL_IPV4_ADDRESS = "externalIpAddress";

    public static final String KEY_SYSTEM_CONFIG = "systemConfig";

    // Module config keys

    public static final String KEY_DISCOVERY_MODULE = "discoveryModule";

    /**
     * The dotted constants build on each other: each one extends a shorter key by one segment,
     * e.g. this is KEY_DISCOVERY_MODULE followed by ".scanners".
     */
    public static final String KEY_DISCOVERY_MODULE_SCANNERS = "discoveryModule.scanners";

    public static final String KEY_DISCOVERY_MODULE_SCANNERS_SHOULD_SEARCH_FOR_WAN = "discoveryModule.scanners.shouldSearchForWAN";

    public static final String KEY_DISCOVERY_MODULE_SCANNERS_SHOULD_SEARCH_FOR_WIFI = "discoveryModule.scanners.shouldSearchForWIFI";

    public static final String KEY_DISCOVERY_MODULE_SCANNERS_SHOULD_ACCEPT_ALL_SEARCH_TARGETS = "discoveryModule.scanners.shouldAcceptAllSearchTargets";

    public static final String KEY_DISCOVERY_MODULE_CACHE = "discoveryModule.cache";

    public static final String KEY_DISCOVERY_MODULE_CACHE_WANSERVICESLIMIT = "discoveryModule.cache.wanServicesLimit";

    public static final String KEY_DISCOVERY_MODULE_CACHE_WIFISERVICESLIMIT = "discoveryModule.cache.wifiServicesLimit";

    /**
     * Holds the same string as KEY_METRICS_CONFIG, so both names refer to one key; changing one
     * value without the other splits them apart.
     */
    public static final String KEY_METRICS_MODULE = "metricsParams";

    public static final String KEY_METRICS_MODULE_DEVICEDISCOVEREDEVENTLIMIT = "metricsParams.deviceDiscoveredEventLimit";

    public static final String KEY_UI_CONFIG = "uiConfig";

    public static final String KEY_TIPS = "tips";

    public static final String KEY_SYNC_INFO = "syncInfo";

    public static final String KEY_SYNC_INFO_CHANNEL = "channel";

    /**
     * The strings from here down are plain lowercase identifiers with underscores; the test-device
     * entries are longer variants that all begin with "test_device".
     */
    public static final String UNKNOWN = "unknown";

    public static final String ANDROID = "android";

    public static final String BAD_DEVICE = "bad_device";

    public static final String TEST_DEVICE = "test_device";

    public static final String TEST_DEVICE_WITH_CHROMECAST = "test_device_with_chromecast_with_googlecast_client";

    public static final String TEST_DEVICE_WITH_NO_APP_INSTALL = "test_device_with_no_app_install";

    public static final String TEST_DEVICE_WITH_PAIRING_NO_APP_INSTALL = "test_device_with_pairing_no_app_install";

    public static final String APPLETV = "appletv";

    public static final String ROKU = "roku";

    public static final String FIRETV = "firetv";

    public static final String CHROMECAST = "chromecast";

    public static final String LG_NETCAST = "lg_netcast";

    public static final String LG_WEBOS = "lg_webos";

    public static final String VIZIO_SMARTCAST = "vizio_smartcast";

    public static final String VIZIO = "vizio"; // Generalized Vizio

    public static final String SONYTV_2014 = "sonytv_2014";

    public static final String SONY_ANDROID_TV = "sony_android_tv";

    public static final String SONY_BDP = "sony_bdp";

    public static final String SAMSUNGTV_SMART = "samsungtv_smart";

    public static final String SAMSUNGTV_TIZEN = "samsungtv_tizen";

    public static final String XBOX_ONE = "xbox_one";

    public static final String VGA_APP_ID = "vzb0000000";

    /**
     * Concatenates prefix and key, e.g. "apiVersion" gives "clasp_apiVersion"; a null key gives
     * "clasp_null" through Java string concatenation rather than an exception.
     */
    public static String getPreferencesKey(String inMetadataKey) {
        return SHARED_PREFERENCES_PREFIX + inMetadataKey;
    }

    /**
     * Maps each URLMode to its base URL; a null urlMode throws NullPointerException at the switch.
     */
    public static String getBaseURLForConfig(URLMode urlMode) {
        switch (urlMode) {
            case PRODUCTION:
                return CONFIG_SERVICE_BASE_URL_PRODUCTION;
            case PRODUCTION_TEST:
                return CONFIG_SERVICE_BASE_URL_PRODUCTION_TEST;
            case STAGING:
                return CONFIG_SERVICE_BASE_URL_STAGING;
            case STAGING_TEST:
                return CONFIG_SERVICE_BASE_URL_STAGING_TEST;
            // Reached only by URLMode constants not listed above, which then fall back to the
            // production URL rather than failing.
            default:
                return CONFIG_SERVICE_BASE_URL_PRODUCTION;
        }
    }

    /**
     * Returns the same value on every call.
     */
    public static String getBaseURLForIPv6() {
        return IP_V6_BASE_URL;
    }
}
