/*
 * Keeps the parsed config in process-wide volatile fields, reached through plain getters and
 * setters plus typed feature lookups that walk nested maps. ConfigResponseParser is the writer: it
 * calls the setters in turn as it reads a response, so a parse lands field by field rather than
 * all at once. loadTestConfig feeds a bundled resource through that same parser, so demo data ends
 * up in exactly the fields a fetched response fills.
 */
package tv.belsario.config.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import tv.belsario.config.api.ChannelConfig;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.config.api.SystemConfig;
import tv.belsario.config.api.applet.AppletConfig;
import tv.belsario.config.api.smartHandoff.SmartHandoffConfig;
import tv.belsario.config.api.ui.UIConfig;
import tv.belsario.utils.Logger;

/**
 * In memory store of the config. ConfigManager, ConfigFetcher, ConfigResponseParser and IDUtils
 * each make their own ConfigDB, so every value lives in a static field and all instances see the
 * same data.
 */
public class ConfigDB {

    /**
     * Resolves to "ConfigDB", the tag on every log line written here.
     */
    private static final String LOG_TAG = ConfigDB.class.getSimpleName();

    /**
     * Demo config loaded in config demo mode, a config service response.
     */
    private static final String TEST_CONFIG_RESOURCE = "demo_config.json";

    /**
     * appId and externalIPV4Address start as empty strings, and fullConfig and the three maps
     * start empty. The remaining fields stay null until their setter runs, so their getters can
     * return null before a parse.
     */
    private static volatile String appId = "";
    private static volatile Context context;
    private static volatile AppletConfig appletConfig;
    private static volatile String externalIPV4Address = "";
    private static volatile String ipV6Address;
    private static volatile JSONObject fullConfig = new JSONObject();
    private static volatile String kind;
    private static volatile String updated;
    private static volatile ChannelConfig channelKeys;
    /**
     * Final and only ever added to, with nothing here removing entries, so device types from an
     * earlier parse are still present after a later one.
     */
    private static final ConcurrentHashMap<String, ScreenDeviceConfig> allowedScreenDevices = new ConcurrentHashMap<>();
    /**
     * Unlike the device map, features and metricsParams are swapped as a whole by their setters,
     * so a new parse replaces every entry at once.
     */
    private static volatile ConcurrentHashMap<String, Object> features = new ConcurrentHashMap<>();
    private static volatile ConcurrentHashMap<String, Object> metricsParams = new ConcurrentHashMap<>();
    private static volatile SystemConfig systemConfig;
    private static volatile UIConfig uiConfig;
    private static volatile List<String> testIPs;
    private static volatile SyncChannelConfig syncChannelConfig;
    private static volatile SmartHandoffConfig smartHandoffConfig;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        ConfigDB.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        ConfigDB.context = context;
    }

    public AppletConfig getAppletConfig() {
        return appletConfig;
    }

    public void setAppletConfig(AppletConfig appletConfig) {
        ConfigDB.appletConfig = appletConfig;
    }

    public String getExternalIPV4Address() {
        return externalIPV4Address;
    }

    public void setExternalIPV4Address(String externalIPV4Address) {
        ConfigDB.externalIPV4Address = externalIPV4Address;
    }

    public String getIPv6Address() {
        return ipV6Address;
    }

    public void setIPv6Address(String ipV6Address) {
        ConfigDB.ipV6Address = ipV6Address;
    }

    public JSONObject getFullConfig() {
        return fullConfig;
    }

    public void setFullConfig(JSONObject fullConfig) {
        ConfigDB.fullConfig = fullConfig;
    }

    public void setKind(String kind) {
        ConfigDB.kind = kind;
    }

    public void setUpdated(String updated) {
        ConfigDB.updated = updated;
    }

    public ChannelConfig getChannelKeys() {
        return channelKeys;
    }

    public void setChannelKeys(ChannelConfig channelKeys) {
        ConfigDB.channelKeys = channelKeys;
    }

    /**
     * Keyed by device type, so a later device of the same type replaces the earlier one.
     */
    public void addAllowedScreenDevices(ScreenDeviceConfig device) {
        // ConcurrentHashMap rejects null keys, so a device whose mDeviceType is null throws
        // NullPointerException here.
        allowedScreenDevices.put(device.mDeviceType, device);
    }

    /**
     * The device types of the allowed screen devices.
     */
    public Set<String> getAllowedDeviceSet() {
        // This is the map's live key view, not a copy, so devices added later show up in a set
        // already handed out.
        return allowedScreenDevices.keySet();
    }

    /**
     * Null for a device type the config does not allow.
     */
    public ScreenDeviceConfig getScreenDeviceConfig(String deviceType) {
        return allowedScreenDevices.get(deviceType);
    }

    public ConcurrentHashMap<String, Object> getFeatures() {
        return features;
    }

    public void setFeatures(ConcurrentHashMap<String, Object> features) {
        ConfigDB.features = features;
    }

    public void setMetricsParams(ConcurrentHashMap<String, Object> metricsParams) {
        ConfigDB.metricsParams = metricsParams;
    }

    /**
     * The metrics params as text, the form MetricsConfig reads.
     */
    public Map<String, String> getMetricsParams() {
        // A fresh map is built on each call. Values become text through String.valueOf, so Integer
        // 5 gives "5" and Boolean true gives "true".
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : metricsParams.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return params;
    }

    public boolean getFeatureBooleanConfig(@NonNull String relativeFeaturePath, boolean defaultValue) {
        Object value = readFeature(relativeFeaturePath);
        // Only a stored Boolean counts. A String "true", a missing path or any other type returns
        // defaultValue.
        return (value instanceof Boolean) ? (Boolean) value : defaultValue;
    }

    public int getFeatureIntegerConfig(@NonNull String relativeFeaturePath, int defaultValue) {
        Object value = readFeature(relativeFeaturePath);
        // Only a stored Integer counts. A Long, a Double or a missing path all return
        // defaultValue.
        return (value instanceof Integer) ? (Integer) value : defaultValue;
    }

    @NonNull
    public JSONObject getFeatureJSONObjectConfig(@NonNull String relativeFeaturePath, @NonNull JSONObject defaultValue) {
        Object value = readFeature(relativeFeaturePath);
        // A nested Map is copied into a new JSONObject, and anything else, including a JSON array,
        // returns defaultValue.
        return (value instanceof Map) ? new JSONObject((Map<?, ?>) value) : defaultValue;
    }

    /**
     * Walks a dotted path such as "discoveryModule.scanners.shouldSearchForWAN" through the nested
     * features. Null when any part of it is absent.
     */
    private Object readFeature(String relativeFeaturePath) {
        // Trace for "a.b" with features {a:{b:true}}: key "a" yields {b:true}, then key "b" yields
        // true. If "a" held true instead, the second step finds no Map and returns null.
        Object value = features;
        // split takes a regular expression, so the dot must be escaped to split on a literal dot.
        for (String key : relativeFeaturePath.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public SystemConfig getSystemConfig() {
        return systemConfig;
    }

    public void setSystemConfig(SystemConfig systemConfig) {
        ConfigDB.systemConfig = systemConfig;
    }

    public UIConfig getUIConfig() {
        return uiConfig;
    }

    public void setUIConfig(UIConfig uiConfig) {
        ConfigDB.uiConfig = uiConfig;
    }

    public List<String> getTestIPs() {
        return testIPs;
    }

    public void setTestIPs(List<String> testIPs) {
        ConfigDB.testIPs = testIPs;
    }

    /**
     * Unlike the other accessors, these four are static, so callers need no ConfigDB instance,
     * though the fields they use are shared either way.
     */
    public static SyncChannelConfig getSyncChannelConfig() {
        return syncChannelConfig;
    }

    public static void setSyncChannelConfig(SyncChannelConfig syncChannelConfig) {
        ConfigDB.syncChannelConfig = syncChannelConfig;
    }

    public static SmartHandoffConfig getSmartHandoffConfig() {
        return smartHandoffConfig;
    }

    public static void setSmartHandoffConfig(SmartHandoffConfig smartHandoffConfig) {
        ConfigDB.smartHandoffConfig = smartHandoffConfig;
    }

    /**
     * Loads the demo config the way a fetched config is loaded, through ConfigResponseParser.
     */
    public void loadTestConfig() {
        // A relative name resolves against this class's package. If the resource is absent, in is
        // null, and the read throws a NullPointerException that the catch below logs.
        try (InputStream in = ConfigDB.class.getResourceAsStream(TEST_CONFIG_RESOURCE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the resource in 4096-byte chunks until read reports end of stream with -1.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The parser writes into the shared static fields, so every ConfigDB sees the demo
            // values, and the ConfigDB it returns is not needed.
            new ConfigResponseParser().parse(out.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure, including the RuntimeException for an error response, ends here, and
            // fields set before it stay as they were.
            Logger.e(LOG_TAG, "Failed loading the demo config", e);
        }
    }
}
