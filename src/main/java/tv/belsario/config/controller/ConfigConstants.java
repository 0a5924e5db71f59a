/*
 * Holds static string constants for the config service: response field keys, header names, device
 * type identifiers and dot-separated paths into config data. Two helpers prefix shared-preference
 * keys and choose a service base URL from a URLMode. Everything is static and final apart from the
 * methods, so callers reference values directly and no state is held.
 */
package tv.belsario.config.controller;

import tv.belsario.config.api.URLMode;

public class ConfigConstants {

    /**
     * These base URLs are selected by getBaseURLForConfig, which also falls back to production.
     */
    private static final String CONFIG_SERVICE_BASE_URL_PRODUCTION = "https://config.service.example/api/v2";
    private static final String CONFIG_SERVICE_BASE_URL_STAGING = "https://staging-config.service.example/api/v2";
    private static final String CONFIG_SERVICE_BASE_URL_STAGING_TEST = "http://tools.service.example/api/api-test/v1"; // staging test
    private static final String CONFIG_SERVICE_BASE_URL_PRODUCTION_TEST = "http://api.service.example/api/api-test/v1"; // prod test

    /**
     * Returned unchanged by getBaseURLForIPv6.
     */
    private static final String IP_V6_BASE_URL = "https://ip.service.example";

    // Config Service generic keys
    public static final String SHARED_PREFERENCE_FILE = "clasp_shared_preferences";
    /**
     * Prepended by getPreferencesKey to every key passed in.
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
    /**
     * Holds the same string as KEY_METRICS_MODULE, so both constants name one key.
     */
    public static final String KEY_METRICS_CONFIG = "metricsParams";
    public static final String KEY_CHANNEL_KEYS = "channelKeys";

    public static final String KEY_URL_HEADER_FIELD_BELSARIO_VERSION = "Belsario-Version";
    public static final String KEY_URL_HEADER_FIELD_BELSARIO_ORIGINAL_HOST = "Belsario-Original-Host";

    public static final String API_VERSION_1_0_0 = "1.0.0";
    public static final String KEY_EXTERNAL_IPV4_ADDRESS = "externalIpAddress";
    public static final String KEY_SYSTEM_CONFIG = "systemConfig";

    // Config Params

    public static final String KEY_FEATURES_SHOULD_FETCH_IPV6 = KEY_FEATURES + ".shouldFetchIPv6";

    // Discovery Module Config Params
    public static final String KEY_DISCOVERY_MODULE = "discoveryModule";
    /**
     * Nested paths are built by appending dot-separated segments to the parent, so
     * KEY_DISCOVERY_MODULE_SCANNERS_SHOULD_SEARCH_FOR_WAN becomes
     * discoveryModule.scanners.shouldSearchForWAN; renaming a parent key moves every child path
     * with it.
     */
    public static final String KEY_DISCOVERY_MODULE_SCANNERS = KEY_DISCOVERY_MODULE + ".scanners";
    public static final String KEY_DISCOVERY_MODULE_SCANNERS_SHOULD_SEARCH_FOR_WAN = KEY_DISCOVERY_MODULE_SCANNERS + ".shouldSearchForWAN";
    public static final String KEY_DISCOVERY_MODULE_SCANNERS_SHOULD_SEARCH_FOR_WIFI = KEY_DISCOVERY_MODULE_SCANNERS + ".shouldSearchForWIFI";
    public static final String KEY_DISCOVERY_MODULE_SCANNERS_SHOULD_ACCEPT_ALL_SEARCH_TARGETS = KEY_DISCOVERY_MODULE_SCANNERS + ".shouldAcceptAllSearchTargets";
    /**
     * Two segments are added at once here, giving discoveryModule.scanners.ssdp.shouldSearchForECP
     * with no separate constant for the ssdp level.
     */
    public static final String KEY_DISCOVERY_MODULE_SCANNERS_SSDP_SHOULD_SEARCH_FOR_ECP = KEY_DISCOVERY_MODULE_SCANNERS + ".ssdp.shouldSearchForECP";
    public static final String KEY_DISCOVERY_MODULE_CACHE = KEY_DISCOVERY_MODULE + ".cache";
    /**
     * Resolves to discoveryModule.cache.wanServicesLimit.
     */
    public static final String KEY_DISCOVERY_MODULE_CACHE_WANSERVICESLIMIT = KEY_DISCOVERY_MODULE_CACHE + ".wanServicesLimit";
    public static final String KEY_DISCOVERY_MODULE_CACHE_WIFISERVICESLIMIT = KEY_DISCOVERY_MODULE_CACHE + ".wifiServicesLimit";

    //Metrics Module Config Params
    public static final String KEY_METRICS_MODULE = "metricsParams";
    /**
     * Resolves to metricsParams.deviceDiscoveredEventLimit.
     */
    public static final String KEY_METRICS_MODULE_DEVICEDISCOVEREDEVENTLIMIT = KEY_METRICS_MODULE + ".deviceDiscoveredEventLimit";
    //UI Config Params
    public static final String KEY_UI_CONFIG = "uiConfig";
    public static final String KEY_TIPS = "tips";
    public static final String KEY_SYNC_INFO = "syncInfo";
    public static final String KEY_SYNC_INFO_CHANNEL = "channel";
    public static final String KEY_SMART_HANDOFF_CONFIG = "smartHandoff";

    // Device Types
    public static final String UNKNOWN = "unknown";
    public static final String ANDROID = "android";
    public static final String ANDROIDTV = "android_tv";

    // Test Device Types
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
    public static final String VIZIO = "vizio";
    public static final String SONYTV_2014 = "sonytv_2014";
    public static final String SONY_ANDROID_TV = "sony_android_tv";
    public static final String SONY_BDP = "sony_bdp";
    public static final String SAMSUNGTV_SMART = "samsungtv_smart";
    public static final String SAMSUNGTV_TIZEN = "samsungtv_tizen";
    public static final String XBOX_ONE = "xbox_one";

    public static final String VGA_APP_ID = "vzb0000000";

    // Get Shared preference key
    public static String getPreferencesKey(String keyString) {
        // Plain concatenation: getPreferencesKey("apiVersion") gives clasp_apiVersion, and a null
        // argument gives clasp_null rather than an exception.
        return SHARED_PREFERENCES_PREFIX + keyString;
    }

    public static String getBaseURLForConfig(URLMode mode) {
        // Starts at production, so the default branch, reached only by a mode without its own
        // case, still returns a usable URL.
        String baseURL = CONFIG_SERVICE_BASE_URL_PRODUCTION;
        // Switching on a null mode throws NullPointerException before any branch runs.
        switch (mode) {
            case PRODUCTION:
                baseURL = CONFIG_SERVICE_BASE_URL_PRODUCTION;
                break;
            case STAGING:
                // For example, URLMode.STAGING replaces the production default with the staging
                // URL.
                baseURL = CONFIG_SERVICE_BASE_URL_STAGING;
                break;
            case STAGING_TEST:
                baseURL = CONFIG_SERVICE_BASE_URL_STAGING_TEST;
                break;
            case PRODUCTION_TEST:
                baseURL = CONFIG_SERVICE_BASE_URL_PRODUCTION_TEST;
                break;
            // Leaves the production value from the first assignment in place.
            default:
                break;
        }
        return baseURL;
    }

    /**
     * Takes no mode, so every URLMode shares the same IPv6 endpoint.
     */
    public static String getBaseURLForIPv6() {
        return IP_V6_BASE_URL;
    }
}
