/*
 * Holds one screen device's settings, parsed from JSON object text and written back to JSON.
 * deserialize walks every top-level key, routes each recognized key to a typed field or to a
 * helper that rebuilds a nested structure, and keeps any other key in mCustomParams as a string.
 * serialize reverses this and writes the custom params back as top-level keys. Parsing runs inside
 * one try, so the first JSONException ends it and the partly filled object is returned. The sync
 * accessors read mSyncInfo on each call, and getSyncChannelConfig hands the channel object to
 * SyncChannelConfig.deserialize.
 */
package tv.belsario.config.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Logger;

/**
 * ScreenDeviceConfig models the configuration data for a supported ScreenDevice specified in the platform configuration
 */

public class ScreenDeviceConfig {

    private static final String LOG_TAG = "ScreenDeviceConfig";

    /**
     * Dotted key paths relative to a device entry; no method in this class reads them.
     */
    public static final String CONFIG_REL_KEYPATH_controllerInfo_requiresPairing = "controllerInfo.requiresPairing";
    public static final String CONFIG_REL_KEYPATH_controllerInfo_canLaunchAppStore = "controllerInfo.canLaunchAppStore";
    public static final String CONFIG_REL_KEYPATH_controllerInfo_canConfirmAppInstall = "controllerInfo.canConfirmAppInstall";
    public static final String CONFIG_REL_KEYPATH_controllerInfo_postAppStoreLaunchWaitTimeInMilliseconds =
            "controllerInfo.postAppStoreLaunchWaitTimeInMilliseconds";

    // Metadata keys
    private static final String KEY_TYPE = "type";
    /**
     * deserialize's switch matches these top-level keys, and any key not among them falls to
     * mCustomParams.
     */
    private static final String KEY_APP_STORE_ID = "appStoreId";
    private static final String KEY_DIAL_NAME = "dialName";
    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String KEY_APP_NAME = "appName";
    private static final String KEY_APP_STATUS_METHOD = "appStatusMethod";
    private static final String KEY_APP_WAKEUP_METHOD = "appWakeupMethod";
    private static final String KEY_LAUNCH_DISABLED_ERROR_MESSAGE = "launchDisabledErrorMessage";
    private static final String KEY_TARGET_APP_ID = "targetAppId";
    private static final String KEY_TARGET_APP_TYPE = "targetAppType";
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_FILTERS = "filters";
    private static final String KEY_MUTUALLY_EXCLUSIVE_FILTERS = "mutuallyExclusiveFilters";
    /**
     * These two keys are looked up inside each filter object, never at the top level.
     */
    private static final String KEY_FILTER_PROPERTY = "property";
    private static final String KEY_FILTER_MATCHER = "matcher";
    private static final String KEY_STREAM_INFO = "streamInfo";
    private static final String KEY_FEATURE_INFO = "featureInfo";
    /**
     * Looked up inside the featureInfo map by isCCEnabled.
     */
    private static final String KEY_CC_ENABLED = "ccEnabled";
    private static final String KEY_SYNC_INFO = "syncInfo";

    //--------------------------------------------------------------------------------
    // CCS standard config values
    //--------------------------------------------------------------------------------

    public JSONObject mJson = null;
    /**
     * No default, so it stays null unless "type" is present; Android's JSONObject.put removes the
     * key for a null value, so serialize then omits "type".
     */
    public String mDeviceType;
    /**
     * Defaulting to empty means serialize and toString write "" rather than dropping the key when
     * the input lacked it.
     */
    public String mAppStoreId = "";
    public String mDialName = "";
    public String mPackageName = "";
    public String mAppName = "";
    public String mAppStatusMethod = "";
    public String mAppWakeupMethod = "";
    public String mLaunchDisabledErrorMessage = "";
    public String mTargetAppId = "";
    /**
     * Stays UNKNOWN unless a targetAppType string is converted by
     * TargetAppType.Companion.getValue.
     */
    public TargetAppType mTargetAppType = TargetAppType.UNKNOWN;
    /**
     * Null by default like mDeviceType, so serialize writes no appType key unless one was read.
     */
    public String mAppType;
    /**
     * Maps property to matcher; a second filter with the same property replaces the first.
     */
    public ConcurrentHashMap<String, String> mFilters;
    /**
     * Null until a mutuallyExclusiveFilters key is read; each outer element is one group, and each
     * group is a list of single-entry property-to-matcher maps.
     */
    public ArrayList<ArrayList<ConcurrentHashMap<String, String>>> mMutuallyExclusiveFilters;
    /**
     * Values are the raw org.json values returned by JSONObject.get, so nested objects stay
     * JSONObject and arrays stay JSONArray.
     */
    public ConcurrentHashMap<String, Object> mStreamInfo;
    /**
     * Filled only by deserialize's default branch, one string per unrecognized top-level key.
     */
    public ConcurrentHashMap<String, String> mCustomParams;

    public ConcurrentHashMap<String, Object> mFeaturesInfo;
    /**
     * Expected to hold the syncMethod and channel entries read by the sync accessors.
     */
    public ConcurrentHashMap<String, Object> mSyncInfo;
    private static final String KEY_SYNC_METHOD = "syncMethod";
    private static final String KEY_SYNC_INFO_CHANNEL = "channel";

    //--------------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------------

    public ScreenDeviceConfig() {
        // The maps start empty so the accessors and serialize can read them without null checks;
        // deserialize replaces a whole map when its key is present. mMutuallyExclusiveFilters
        // stays null, which serializeMutuallyExclusiveFilters allows.
        mAppName = "";
        mFilters = new ConcurrentHashMap<>();
        mStreamInfo = new ConcurrentHashMap<>();
        mCustomParams = new ConcurrentHashMap<>();
        mFeaturesInfo = new ConcurrentHashMap<>();
        mSyncInfo = new ConcurrentHashMap<>();
    }

    /**
     * True only when ccEnabled exists and its string form is "true" ignoring case; Boolean.TRUE
     * and "TRUE" pass, while "yes" or 1 give false.
     */
    public boolean isCCEnabled() {
        return mFeaturesInfo.containsKey(KEY_CC_ENABLED) && Boolean.parseBoolean(mFeaturesInfo.get(KEY_CC_ENABLED).toString());
    }

    /**
     * False when syncMethod is missing, is not a String, or is empty, because getSyncMethod
     * returns "" in all three cases.
     */
    public boolean hasSyncMethod() {
        return !TextUtils.isEmpty(getSyncMethod());
    }

    /**
     * A non-String value makes the cast throw ClassCastException, which is caught and logged, and
     * the method returns "".
     */
    public String getSyncMethod() {
        String syncType = "";
        if (mSyncInfo.containsKey(KEY_SYNC_METHOD)) {
            try {
                syncType = (String) mSyncInfo.get(KEY_SYNC_METHOD);
            } catch (Exception e) {
                Logger.e(LOG_TAG, String.format(Locale.US, "%s: Could not cast syncType value: %s to a String", LOG_TAG, KEY_SYNC_METHOD));
            }
        }
        return syncType;
    }

    /**
     * Falls back to an empty JSONObject when channel is absent or not a JSONObject. The result is
     * then a config of type unknown whose isValid is false. Each call parses again and returns a
     * new object.
     */
    public SyncChannelConfig getSyncChannelConfig() {
        JSONObject jsonObject = new JSONObject();
        if (mSyncInfo.containsKey(KEY_SYNC_INFO_CHANNEL)) {
            try {
                jsonObject = (JSONObject)mSyncInfo.get(KEY_SYNC_INFO_CHANNEL);
            } catch (Exception e) {
                Logger.e(LOG_TAG, String.format(Locale.US, "%s: Could not cast syncChannel value: %s to a JSONObject", LOG_TAG, KEY_SYNC_INFO_CHANNEL));
            }
        }
        return SyncChannelConfig.deserialize(jsonObject);
    }

    //--------------------------------------------------------------------------------
    // Serialization
    //--------------------------------------------------------------------------------

    // MARK: Serialization
    public static JSONObject serialize(ScreenDeviceConfig input) {

        JSONObject output = new JSONObject();

        try {
            output.put(KEY_TYPE, input.mDeviceType);

            output.put(KEY_APP_STORE_ID, input.mAppStoreId);
            output.put(KEY_DIAL_NAME, input.mDialName);
            output.put(KEY_PACKAGE_NAME, input.mPackageName);
            output.put(KEY_APP_NAME, input.mAppName);
            output.put(KEY_APP_STATUS_METHOD, input.mAppStatusMethod);
            output.put(KEY_APP_WAKEUP_METHOD, input.mAppWakeupMethod);
            output.put(KEY_LAUNCH_DISABLED_ERROR_MESSAGE, input.mLaunchDisabledErrorMessage);
            output.put(KEY_TARGET_APP_ID, input.mTargetAppId);
            output.put(KEY_TARGET_APP_TYPE, input.mTargetAppType.getValue());
            output.put(KEY_APP_TYPE, input.mAppType);
            // Written as an array of {property, matcher} objects, the shape deserializeFilters
            // reads.
            output.put(KEY_FILTERS, serializeFilters(input.mFilters));
            output.put(KEY_MUTUALLY_EXCLUSIVE_FILTERS,
                    serializeMutuallyExclusiveFilters(input.mMutuallyExclusiveFilters));
            // The values are put unchanged, so nested JSONObject and JSONArray values read by
            // deserializeJSONObject are written out the same way.
            output.put(KEY_STREAM_INFO, serializeHashMap(input.mStreamInfo));
            output.put(KEY_FEATURE_INFO, serializeHashMap(input.mFeaturesInfo));
            output.put(KEY_SYNC_INFO, serializeHashMap(input.mSyncInfo));

            // Custom params are written after the named fields, so an entry added by hand under a
            // known key name would replace that field's output.
            if (null != input.mCustomParams) {
                for (Iterator<String> iterator = input.mCustomParams.keySet().iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    output.put(key, input.mCustomParams.get(key));
                }
            }
        } catch (JSONException e) {

            // Any puts after the failing one are skipped, and the partly built object is still
            // returned.
            Logger.w(LOG_TAG, e.getLocalizedMessage());
        }

        return output;
    }

    // MARK: Deserialization
    public static ScreenDeviceConfig deserialize(String pairValues) {
        ScreenDeviceConfig output = new ScreenDeviceConfig();
        try {
            // Text that is not a JSON object throws here, leaving every default in place and mJson
            // null.
            JSONObject input = new JSONObject(pairValues);
            // The whole parsed object is kept alongside the typed fields.
            output.mJson = input;// Track JSON input
            // Keys come in JSONObject's iteration order, and each key is handled on its own.
            for (Iterator<String> iterator = input.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                switch (key) {

                    // Android's getString coerces numbers and booleans to text, so {"type": 3}
                    // yields "3".
                    case KEY_TYPE: { output.mDeviceType = input.getString(key);
                        break;
                    }
                    case KEY_APP_STORE_ID: { output.mAppStoreId = input.getString(key);
                        break;
                    }
                    case KEY_DIAL_NAME: { output.mDialName = input.getString(key);
                        break;
                    }
                    case KEY_PACKAGE_NAME: { output.mPackageName = input.getString(key);
                        break;
                    }
                    case KEY_APP_NAME: { output.mAppName = input.getString(key);
                        break;
                    }
                    case KEY_APP_STATUS_METHOD: { output.mAppStatusMethod = input.getString(key);
                        break;
                    }
                    case KEY_APP_WAKEUP_METHOD: { output.mAppWakeupMethod = input.getString(key);
                        break;
                    }
                    case KEY_LAUNCH_DISABLED_ERROR_MESSAGE: { output.mLaunchDisabledErrorMessage = input.getString(key);
                        break;
                    }
                    case KEY_TARGET_APP_ID: { output.mTargetAppId = input.getString(key);
                        break;
                    }
                    case KEY_TARGET_APP_TYPE: {
                        output.mTargetAppType = TargetAppType.Companion.getValue(input.getString(key));
                        break;
                    }
                    case KEY_APP_TYPE: { output.mAppType = input.getString(key);
                        break;
                    }
                    // A non-array value makes getJSONArray throw, which stops parsing of every key
                    // that has not yet been read.
                    case KEY_FILTERS: { output.mFilters = deserializeFilters(input.getJSONArray(key));
                        break;
                    }
                    case KEY_MUTUALLY_EXCLUSIVE_FILTERS: {
                        output.mMutuallyExclusiveFilters = deserializeMutuallyExclusiveFilters(input.getJSONArray(key));
                        break;
                    }
                    // Must be an object; otherwise getJSONObject throws and the remaining keys are
                    // not read.
                    case KEY_STREAM_INFO: { output.mStreamInfo = deserializeJSONObject(input.getJSONObject(key));
                        break;
                    }
                    case KEY_FEATURE_INFO: { output.mFeaturesInfo = deserializeJSONObject(input.getJSONObject(key));
                        break;
                    }
                    case KEY_SYNC_INFO: { output.mSyncInfo = deserializeJSONObject(input.getJSONObject(key));
                        break;
                    }

                    default: {
                        // Values that are not strings are stored as their string form through
                        // getString's coercion.
                        output.mCustomParams.put(key, input.getString(key));
                        break;
                    }
                }
            }

        } catch (JSONException e) {

            // Fields set before the failure keep their values, and keys not yet reached are
            // skipped.
            Logger.w(LOG_TAG, e.getLocalizedMessage());
        }

        return output;
    }

    /**
     * An element lacking property or matcher is logged and skipped while the rest continue. For
     * example, [{"property":"model","matcher":"^X"},{"property":"model","matcher":"^Y"}] yields
     * {model=^Y}.
     */
    public static ConcurrentHashMap<String, String> deserializeFilters(JSONArray filters) {
        ConcurrentHashMap<String, String> outFilters = new ConcurrentHashMap<>();
        for (int i = 0; i < filters.length(); i++) {
            try {
                JSONObject filter = filters.getJSONObject(i);
                outFilters.put(filter.getString(KEY_FILTER_PROPERTY), filter.getString(KEY_FILTER_MATCHER));
            } catch (JSONException e) {
                Logger.w(LOG_TAG, e.getLocalizedMessage());
            }
        }
        return outFilters;
    }

    /**
     * One object per map entry, in the map's iteration order rather than the order of the original
     * array.
     */
    private static JSONArray serializeFilters(ConcurrentHashMap<String, String> filters) {
        JSONArray outFilters = new JSONArray();
        for (Map.Entry<String, String> entry : filters.entrySet()) {
            JSONObject filter = new JSONObject();
            try {
                filter.put(KEY_FILTER_PROPERTY, entry.getKey());
                filter.put(KEY_FILTER_MATCHER, entry.getValue());
                outFilters.put(filter);
            } catch (JSONException e) {
                Logger.w(LOG_TAG, e.getLocalizedMessage());
            }
        }

        return outFilters;
    }

    /**
     * Makes a shallow copy: nested values keep their org.json types, which is what lets
     * getSyncChannelConfig cast channel to JSONObject.
     */
    private static ConcurrentHashMap<String, Object> deserializeJSONObject(JSONObject jsonObject) {
        ConcurrentHashMap<String, Object> outStreamInfo = new ConcurrentHashMap<>();
        for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            try {
                outStreamInfo.put(key, jsonObject.get(key));
            } catch (JSONException e) {
                Logger.w(LOG_TAG, e.getLocalizedMessage());
            }
        }
        return outStreamInfo;
    }

    // MARK: - Mutually Exclusive Filters
    // MARK: Deserialization
    public static ArrayList<ArrayList<ConcurrentHashMap<String, String>>> deserializeMutuallyExclusiveFilters(JSONArray allFilters) {
        // A bad filter anywhere in a group throws before the add, so that whole group is dropped
        // and later groups still parse. For example, [[{a},{b}],[{bad}]] yields one group of two
        // maps.
        ArrayList<ArrayList<ConcurrentHashMap<String, String>>> outAllFilters = new ArrayList<>();
        for (int i = 0; i < allFilters.length(); i++) {
            try {
                JSONArray filters = allFilters.getJSONArray(i);
                ArrayList<ConcurrentHashMap<String, String>> outFilters = new ArrayList<>();
                for (int j = 0; j < filters.length(); j++) {
                    JSONObject filter = filters.getJSONObject(j);
                    ConcurrentHashMap<String, String> outFilter = new ConcurrentHashMap<>();
                    // Each filter becomes its own map, so unlike deserializeFilters two filters
                    // with the same property both survive inside a group.
                    outFilter.put(filter.getString(KEY_FILTER_PROPERTY), filter.getString(KEY_FILTER_MATCHER));
                    outFilters.add(outFilter);
                }

                outAllFilters.add(outFilters);

            } catch (JSONException e) {
                Logger.e(LOG_TAG, "JSONException occurred while deserializing mutually exclusive filters", e);
            }
        }

        return outAllFilters;
    }

    // MARK: Serialization

    private static JSONArray serializeMutuallyExclusiveFilters(ArrayList<ArrayList<ConcurrentHashMap<String, String>>> allFilters) {
        JSONArray outAllFilters = new JSONArray();
        // Not set unless present in the deserialized config
        if (null == allFilters) {
            // A null value means the key was never read; it is written as [], so after a round
            // trip the key is present and empty.
            return outAllFilters;
        }
        for (ArrayList<ConcurrentHashMap<String, String>> filters : allFilters) {
            JSONArray outFilters = new JSONArray();
            for (ConcurrentHashMap<String, String> filter : filters) {
                JSONObject outFilter = new JSONObject();
                // Maps built by deserialize hold one entry. With more entries, each pass
                // overwrites property and matcher, so one pair is written per object.
                for (Map.Entry<String, String> entry : filter.entrySet()) {
                    try {
                        outFilter.put(KEY_FILTER_PROPERTY, entry.getKey());
                        outFilter.put(KEY_FILTER_MATCHER, entry.getValue());
                    } catch (JSONException e) {
                        Logger.e(LOG_TAG, "JSONException occurred while serializing mutually exclusive filters", e);
                    }
                }
                // An empty map is written as {}.
                outFilters.put(outFilter);
            }
            outAllFilters.put(outFilters);
        }

        return outAllFilters;
    }

    /**
     * Copies entries one by one; a value org.json rejects is logged, and that entry alone is
     * skipped.
     */
    private static JSONObject serializeHashMap(ConcurrentHashMap<String, Object> streamInfo) {
        JSONObject outStreamInfo = new JSONObject();
        for (Map.Entry<String, Object> entry : streamInfo.entrySet()) {
            try {
                outStreamInfo.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                Logger.w(LOG_TAG, e.getLocalizedMessage());
            }
        }

        return outStreamInfo;
    }

    //--------------------------------------------------------------------------------
    // Describe
    //--------------------------------------------------------------------------------

    @Override
    public String toString() {
        // Prints only some fields; mAppType, mMutuallyExclusiveFilters, mFeaturesInfo, mSyncInfo
        // and mJson are left out.
        final StringBuilder sb = new StringBuilder("ScreenDeviceConfig{");
        sb.append("mDeviceType=").append(mDeviceType);
        sb.append(", mAppStoreId='").append(mAppStoreId).append('\'');
        sb.append(", mDialName='").append(mDialName).append('\'');
        sb.append(", mPackageName='").append(mPackageName).append('\'');
        sb.append(", mAppName='").append(mAppName).append('\'');
        sb.append(", mAppStatusMethod='").append(mAppStatusMethod).append('\'');
        sb.append(", mAppWakeupMethod='").append(mAppWakeupMethod).append('\'');
        sb.append(", mLaunchDisabledErrorMessage='").append(mLaunchDisabledErrorMessage).append('\'');
        sb.append(", mTargetAppId='").append(mTargetAppId).append('\'');
        sb.append(", mTargetAppType='").append(mTargetAppType.getValue()).append('\'');
        sb.append(", mFilters='").append(mFilters).append('\'');
        sb.append(", mStreamInfo='").append(mStreamInfo).append('\'');
        sb.append(", mCustomParams=").append(mCustomParams);
        sb.append('}');
        return sb.toString();
    }

}
