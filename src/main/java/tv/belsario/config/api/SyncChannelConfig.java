/*
 * Turns a sync channel description of the form {type, options} into a config object. The type is
 * matched case-insensitively against the known names, and anything else becomes "unknown", which
 * isValid rejects. Options are copied into a map. A "channels" option is parsed recursively into a
 * list of child configs, so one config can nest others. Parse errors are swallowed. channelId is
 * set only through its setter, never by parsing.
 */
package tv.belsario.config.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncChannelConfig {

    /**
     * Source-retained marker for strings holding one of the TYPE_ values; it adds no check at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelType {}

    public static final String KEY_TYPE = "type";
    public static final String KEY_OPTIONS = "options";
    public static final String KEY_CHANNELS = "channels";
    // Recognized Sync Channel Types
    public static final String TYPE_PUBNUB = "pubnub";
    public static final String TYPE_SAMSUNG_WEBSOCKET = "samsung_websocket";
    public static final String TYPE_DUAL_PREFERRED = "dual_preferred";
    public static final String TYPE_DUAL_REDUNDANT = "dual_redundant";
    public static final String TYPE_LOCAL = "local";
    public static final String TYPE_UNKNOWN = "unknown";
    public static final String TYPE_SENDER_TEST = "sender_test";
    public static final String TYPE_GOOGLE_CAST = "google_cast";

    // Common Option keys
    public static final String OPTION_ID = "id";
    public static final String OPTION_WS_URL = "wsURL";
    public static final String OPTION_START_PORT = "startPort";

    private @ChannelType String type = TYPE_UNKNOWN;
    /**
     * Stays null when the options object is missing, or when type is missing, since type is read
     * first.
     */
    private ConcurrentHashMap<String, Object> options;

    private String channelId = "";
    public @ChannelType String getChannelType() {
        return type;
    }

    /**
     * When options is null, a new empty map is returned on each call, so anything written to it is
     * not kept.
     */
    public ConcurrentHashMap<String, Object> getOptions() {
        if (null != options) {
            return options;
        }
        return new ConcurrentHashMap<>();
    }

    public void setChannelId(String value) {
        channelId = value;
    }

    public String getChannelId() {
        return channelId;
    }

    public static SyncChannelConfig deserialize(JSONObject jsonObject) {
        return parseSyncChannelConfig(jsonObject);
    }

    private static SyncChannelConfig parseSyncChannelConfig(JSONObject jsonObject) {
        SyncChannelConfig syncChannelConfig = new SyncChannelConfig();

        try {
            // A missing or unreadable type throws before options is read, leaving options null
            // even if present.
            syncChannelConfig.type = channelTypeForString(jsonObject.getString(KEY_TYPE));
            syncChannelConfig.options = parseOptions(jsonObject.getJSONObject(KEY_OPTIONS));
        } catch (JSONException e) {
        }

        return syncChannelConfig;
    }

    private static ConcurrentHashMap<String, Object> parseOptions(JSONObject jsonObject) {
        ConcurrentHashMap<String, Object> options = new ConcurrentHashMap<>();
        Iterator<String> itr = jsonObject.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            try {
                // Matched ignoring case, so "Channels" also counts, but it is stored under the key
                // as spelled. A value that fails to read skips only that key.
                if (key.equalsIgnoreCase(KEY_CHANNELS)) { // TODO switch statement
                    // strip out and parse the channels list of this composite channel
                    options.put(key, parseChannelList(jsonObject.getJSONArray(key)));
                    continue;
                }

                // everything else
                options.put(key, jsonObject.get(key));
            } catch (JSONException e) {
            }
        }

        return options;
    }

    private static ArrayList<SyncChannelConfig> parseChannelList(JSONArray jsonArray) {
        ArrayList<SyncChannelConfig> channels = new ArrayList<>();
        try {
            // The first element that is not an object ends the loop; earlier children are kept.
            // For example, [A, 5, B] yields [A].
            for (int i=0;i<jsonArray.length();i++) {
                channels.add(parseSyncChannelConfig(jsonArray.getJSONObject(i)));
            }

        } catch (JSONException e) {}

        return channels;
    }

    public boolean isValid() {
        return (null != type) && (!TYPE_UNKNOWN.equals(type));
    }

    /**
     * Returns the canonical lowercase constant, so "PubNub" gives "pubnub"; null or an unlisted
     * name gives "unknown".
     */
    private static @ChannelType String channelTypeForString(String typeValue) {
        if (TYPE_PUBNUB.equalsIgnoreCase(typeValue)) { // TODO switch statement
            return TYPE_PUBNUB;
        }
        if (TYPE_SAMSUNG_WEBSOCKET.equalsIgnoreCase(typeValue)) {
            return TYPE_SAMSUNG_WEBSOCKET;
        }
        if (TYPE_SENDER_TEST.equalsIgnoreCase(typeValue)) {
            return TYPE_SENDER_TEST;
        }
        if (TYPE_GOOGLE_CAST.equalsIgnoreCase(typeValue)) {
            return TYPE_GOOGLE_CAST;
        }
        if (TYPE_DUAL_PREFERRED.equalsIgnoreCase(typeValue)) {
            return TYPE_DUAL_PREFERRED;
        }
        if (TYPE_DUAL_REDUNDANT.equalsIgnoreCase(typeValue)) {
            return TYPE_DUAL_REDUNDANT;
        }
        if (TYPE_LOCAL.equalsIgnoreCase(typeValue)) {
            return TYPE_LOCAL;
        }
        return TYPE_UNKNOWN;
    }
}
